/*
 * Fills a team invite list with two kinds of rows, friends and invite entrances, chosen per row by
 * each item's type(): 0 for friends and 1 for entrances. Both kinds use a layout picked by the
 * landscape flag. setDatas copies the items and redraws. The adapter's callback is handed to each
 * holder when it is created and again on every bind, so a callback set later reaches rows as they
 * are rebound. Friend rows invite on tap and watch their InviteFriendData's inviteState through
 * Kvo to redraw the invite button, while entrance rows pass taps to the callback according to
 * their platform.
 */
package com.yy.game.gamemodule.teamgame.teammatch.ui.adapter.invite;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.appbase.kvo.FindFriend;
import com.yy.appbase.ui.utils.AvatarUtils;
import com.yy.appbase.ui.widget.image.CircleImageView;
import com.yy.base.event.kvo.Kvo;
import com.yy.base.event.kvo.KvoEventIntent;
import com.yy.base.event.kvo.KvoMethodAnnotation;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.memoryrecycle.views.YYView;
import com.yy.base.utils.FontUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.base.utils.YYImageUtils;
import com.yy.game.R;
import com.yy.hiyo.game.base.teamgame.IInviteCallback;
import com.yy.hiyo.game.base.teamgame.ITeamInviteAdapter;
import com.yy.hiyo.game.base.teamgame.InviteEntrance;
import com.yy.hiyo.game.base.teamgame.InviteEntranceItem;
import com.yy.hiyo.game.base.teamgame.InviteFriendData;
import com.yy.hiyo.game.base.teamgame.InviteFriendItem;
import com.yy.hiyo.game.base.teamgame.InviteItem;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName InviteAdapter
 * @Description 游戏组队邀请列表适配器
 */
public class InviteAdapter extends RecyclerView.Adapter<InviteAdapter.InviteItemViewHolder> implements ITeamInviteAdapter {
    private final List<InviteItem> items = new ArrayList<>();

    private IInviteCallback callback;

    /**
     * Fixed at construction, it selects the row layout for both row kinds. For friend rows it also
     * decides whether the invite button's text color follows the invite state.
     */
    private boolean landscape = false;

    public InviteAdapter() {
        this.landscape = false;
    }

    public InviteAdapter(boolean landscape) {
        this.landscape = landscape;
    }

    /**
     * Shared base for both row kinds: subclasses look up the views themselves, and bind stores the
     * item and the current callback in these fields for the click handlers to read.
     */
    public static abstract class InviteItemViewHolder<Data extends InviteItem> extends RecyclerView.ViewHolder {
        protected CircleImageView avatarView;
        protected YYView statusView;
        protected YYTextView nameView;
        protected YYTextView inviteButton;
        protected Data data;
        protected IInviteCallback callback;

        public InviteItemViewHolder(IInviteCallback callback, @NonNull View itemView) {
            super(itemView);
            this.callback = callback;
        }

        abstract void bind(int pos, Data data, IInviteCallback callback);
    }

    public static final class InviteFriendViewHolder extends InviteItemViewHolder<InviteFriendItem> {

        private boolean landscape = false;

        public InviteFriendViewHolder(IInviteCallback callback, View view, boolean landscape) {
            super(callback, view);
            this.landscape = landscape;

            avatarView = (CircleImageView) view.findViewById(R.id.iv_avatar);
            statusView = (YYView) view.findViewById(R.id.iv_status);
            nameView = (YYTextView) view.findViewById(R.id.tv_name);
            inviteButton = (YYTextView) view.findViewById(R.id.tv_invite);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A row invites only when the friend is neither matching nor in a game and
                    // inviteState is 0. Otherwise a toast names the reason, with matching taking
                    // precedence over in game; a nonzero inviteState on its own shows nothing.
                    if (data != null && data.data != null && data.data.mFriends != null) {

                        if (!data.data.mFriends.isMatching() && !data.data.mFriends.isInGame() && data.data.inviteState == 0) {
                            if (InviteFriendViewHolder.this.callback != null) {
                                InviteFriendViewHolder.this.callback.onInviteClick(data.data);
                            }
                        } else {
                            if (data.data.mFriends.isMatching()) {
                                ToastUtils.showToast(view.getContext(), ResourceUtils.getString(R.string.short_tips_in_team_can_not_invite), Toast.LENGTH_SHORT);
                            } else if (data.data.mFriends.isInGame()){
                                ToastUtils.showToast(view.getContext(), ResourceUtils.getString(R.string.short_tips_in_game_can_not_invite), Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }
            });
        }

        @Override
        void bind(int pos, InviteFriendItem data, IInviteCallback callback) {
            // A recycled holder stops following the item it showed before.
            if (data != null && this.data != null) {
                Kvo.removeKvoBinding(this.data.data, this, "onInviteChange");
            }
            this.data = data;
            this.callback = callback;
            // A null item clears the holder's data and leaves the views as they were.
            if (this.data == null) return;
            FindFriend friend = this.data.data.mFriends;
            if (friend != null) {
                // The avatar URL gets the thumbnail suffix for size 75, with a default avatar
                // chosen from the friend's sex.
                ImageLoader.loadBitmap(avatarView,
                        friend.getAvatar() + YYImageUtils.getThumbnailPostfix(75),
                        AvatarUtils.getDefaultAvatar(friend.getSex()));
                nameView.setText(friend.getNick());

                Drawable status;
                // The order matters: a friend who is both in a game and matching shows the in-game
                // shape, and an offline friend gets no status background at all.
                if (friend.isInGame()) {
                    status = ResourceUtils.getDrawable(R.drawable.shape_in_game_no_border);
                } else if (friend.isMatching()) {
                    status = ResourceUtils.getDrawable(R.drawable.shape_in_team_no_border);
                } else if (friend.isOnline()) {
                    status = ResourceUtils.getDrawable(R.drawable.shape_online_no_border);
                } else {
                    status = null;
                }
                statusView.setBackgroundDrawable(status);

            }

            // Removing before adding keeps the holder registered at most once on this item, even
            // when it is bound to the same item again.
            Kvo.removeKvoBinding(data.data, this, "onInviteChange");
            Kvo.addKvoBinding(data.data, this, "onInviteChange");
        }

        /**
         * Runs when inviteState changes on the bound item. Only state 0 counts as clickable,
         * showing the invite text on the enabled background; any other state shows the invited
         * text with no background. In landscape the text color also switches to the dimmed value
         * once invited, while in portrait it stays the invite color.
         */
        @KvoMethodAnnotation(name = "inviteState", sourceClass = InviteFriendData.class, thread = 1)
        public void onInviteChange(KvoEventIntent intent) {
            inviteButton.setVisibility(View.VISIBLE);

            boolean clickable = data.data.inviteState == 0;
            inviteButton.setVisibility(View.VISIBLE);
            if (landscape) {
                inviteButton.setTextColor(clickable ? ResourceUtils.getColor(R.color.invite_text_color) : 0xff999999);
            } else {
                inviteButton.setTextColor(ResourceUtils.getColor(R.color.invite_text_color));
            }
            inviteButton.setBackgroundDrawable(clickable ? ResourceUtils.getDrawable(R.drawable.shape_invite_text_enable) : null);
            inviteButton.setText(ResourceUtils.getString(clickable ? R.string.invite : R.string.invited));
        }
    }

    private static final class EntranceViewHolder extends InviteItemViewHolder<InviteEntranceItem> {

        EntranceViewHolder(IInviteCallback callback, View view) {
            super(callback, view);

            avatarView = (CircleImageView) view.findViewById(R.id.iv_avatar);
            statusView = (YYView) view.findViewById(R.id.iv_status);
            nameView = (YYTextView) view.findViewById(R.id.tv_name);
            inviteButton = (YYTextView) view.findViewById(R.id.tv_invite);
            // The button here only shows the entrance's description, so it is disabled and given
            // its own font.
            inviteButton.setEnabled(false);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (EntranceViewHolder.this.data != null) {
                        if (EntranceViewHolder.this.data.data != null) {
                            if(EntranceViewHolder.this.callback != null){
                                // platForm 0 calls the callback's no-argument entry method, and
                                // any other value is passed on as the share platform.
                                if(EntranceViewHolder.this.data.data.platForm == 0){
                                    EntranceViewHolder.this.callback.onHagoClick();
                                }else{
                                    EntranceViewHolder.this.callback.onSharePlatformClick(data.data.platForm);
                                }
                            }

                        }
                    }
                }
            });
            FontUtils.setFontType(inviteButton, FontUtils.getTypeFace(FontUtils.FontType.DINMittelschriftAlternate));
        }

        @Override
        void bind(int pos, InviteEntranceItem data, IInviteCallback callback) {
            // The status dot is hidden before the null check, so even an empty entrance row shows
            // none.
            this.data = data;
            this.callback = callback;

            // hide status
            statusView.setVisibility(View.GONE);

            if (this.data == null) return;

            InviteEntrance entrance = this.data.data;
            if (entrance != null) {
                avatarView.setImageDrawable(ResourceUtils.getDrawable(entrance.drawableRes));
                nameView.setText(entrance.name);

                // INVISIBLE rather than GONE keeps the button's space, so the row's layout does
                // not shift when a description is missing.
                if (TextUtils.isEmpty(entrance.desc)) {
                    inviteButton.setVisibility(View.INVISIBLE);
                } else {
                    inviteButton.setVisibility(View.VISIBLE);
                    inviteButton.setText(entrance.desc);
                }
            }
        }
    }

    @NonNull
    @Override
    public InviteItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        InviteItemViewHolder holder = null;
        LayoutInflater inflater = null;
        int layoutResId = 0;
        View inner = null;
        // Both cases inflate the same orientation-dependent layout and differ only in the holder
        // class; only the friend holder also receives the landscape flag.
        switch (viewType) {
            case 0:  // friend item
                inflater = LayoutInflater.from(parent.getContext());
                layoutResId = landscape ? R.layout.item_user_invite_land : R.layout.item_user_invite;
                inner = inflater.inflate(layoutResId, parent, false);
                holder = new InviteFriendViewHolder(callback, inner, landscape);
                break;
            case 1:  // invite entrance
                inflater = LayoutInflater.from(parent.getContext());
                layoutResId = landscape ? R.layout.item_user_invite_land : R.layout.item_user_invite;
                inner = inflater.inflate(layoutResId, parent, false);
                holder = new EntranceViewHolder(callback, inner);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull InviteItemViewHolder holder, int position) {
        // Positions past the end are ignored instead of throwing.
        if (position >= items.size()) return;
        holder.bind(position, items.get(position), callback);
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the item's own type(), which onCreateViewHolder switches on.
        return position < items.size() ? items.get(position).type() : -1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // ITeamInviteAdapter interface
    @Override
    public void setCallback(IInviteCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns the adapter itself, so code holding only the ITeamInviteAdapter interface can attach
     * it to a RecyclerView.
     */
    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }

    /**
     * The list is copied, so later changes to the caller's list do not reach the adapter, and null
     * empties it.
     */
    @Override
    public void setDatas(List<InviteItem> datas) {
        this.items.clear();
        if (datas != null) {
            this.items.addAll(datas);
        }
        notifyDataSetChanged();
    }
}
