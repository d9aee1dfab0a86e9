/*
 * Builds a friend invite list in a layout chosen by the caller. Each friend row shows an avatar,
 * an online status, a line saying where the friend came from and an invite button. Rows are
 * created only for view type 2. bind fills the row and registers the holder with Kvo on the
 * friend's InviteFriendData, and onInviteChange redraws the button when inviteState changes. Both
 * the description and the button text go through setFittedText, which sizes the view's width to
 * its text and shrinks the font when the text is too wide.
 */
package com.yy.game.gamemodule.teamgame.teammatch.ui.adapter.invite;

import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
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
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.YYImageUtils;
import com.yy.game.R;
import com.yy.hiyo.game.base.teamgame.InviteFriendData;
import com.yy.hiyo.game.base.teamgame.InviteItem;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 游戏组队邀请列表适配器
 */
public class InviteListAdapter extends RecyclerView.Adapter<InviteListAdapter.InviteListViewHolder> {
    /**
     * Filled only through setItems, which copies the caller's list.
     */
    private List<InviteItem> items;
    @LayoutRes
    private int layoutRes;
    /**
     * Set once in the constructor with no setter, then passed to each holder on creation and on
     * every bind.
     */
    private InviteFriendListener listener;

    public interface InviteFriendListener {
        void onInviteClick(InviteFriendData data);
    }

    public abstract static class InviteListViewHolder<Data extends InviteItem> extends RecyclerView.ViewHolder {
        protected CircleImageView avatarView;
        protected YYView statusView;
        protected YYTextView nameView;
        protected YYTextView inviteButton;
        protected YYTextView descView;
        protected Data data;
        protected InviteFriendListener listener;

        public InviteListViewHolder(InviteFriendListener listener, @NonNull View itemView) {
            super(itemView);
            this.listener = listener;
        }

        abstract void bind(int pos, Data data, InviteFriendListener listener);
    }

    private static final class FriendListViewHolder extends InviteListViewHolder<FriendInviteItem> {

        FriendListViewHolder(InviteFriendListener listener, View view) {
            super(listener, view);

            avatarView = (CircleImageView) view.findViewById(R.id.iv_avatar);
            statusView = (YYView) view.findViewById(R.id.v_status);
            nameView = (YYTextView) view.findViewById(R.id.tv_name);
            descView = (YYTextView) view.findViewById(R.id.tv_desc);
            inviteButton = (YYTextView) view.findViewById(R.id.tv_invite);
            inviteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the invite button reacts, and only for a friend who is neither matching
                    // nor in a game and whose inviteState is 0. Any other tap is ignored without a
                    // message.
                    if (FriendListViewHolder.this.listener != null && data.data != null && data.data.mFriends != null && !data.data.mFriends.isMatching() && !data.data.mFriends.isInGame() && data.data.inviteState == 0) {
                        FriendListViewHolder.this.listener.onInviteClick(data.data);
                    }
                }
            });
        }

        @Override
        void bind(int pos, FriendInviteItem data, InviteFriendListener listener) {
            // A recycled holder stops following the item it showed before.
            if (data != null && this.data != null) {
                Kvo.removeKvoBinding(this.data.data, this, "onInviteChange");
            }
            this.data = data;
            this.listener = listener;
            if (this.data == null) return;
            // mFriends may be null, in which case the views are left as they were but the Kvo
            // binding below is still made.
            FindFriend friend = this.data.data.mFriends;
            if (friend != null) {
                ImageLoader.loadBitmap(avatarView,
                        friend.getAvatar() + YYImageUtils.getThumbnailPostfix(75),
                        AvatarUtils.getDefaultAvatar(friend.getSex()));
                nameView.setText(friend.getNick());

                Drawable status;
                if (friend.isInGame()) {
                    status = ResourceUtils.getDrawable(R.drawable.shape_in_game);
                } else if (friend.isMatching()) {
                    status = ResourceUtils.getDrawable(R.drawable.shape_in_team);
                } else if (friend.isOnline()) {
                    status = ResourceUtils.getDrawable(R.drawable.shape_online);
                } else {
                    status = null;
                }
                statusView.setBackgroundDrawable(status);

                // Types 0 and 1 both show the alias inside a template, but only type 0 cuts it,
                // keeping the first 12 characters and adding "...". A 15-character alias therefore
                // becomes 12 characters plus the dots. Any other type hides the line.
                long type = friend.getType();
                if (type == 0L) {
                    String name = friend.getAlias();
                    if (name != null && name.length() > 12) {
                        name = name.substring(0, 12) + "...";
                    }
                    descView.setVisibility(View.VISIBLE);
                    setFittedText(descView, ResourceUtils.getString(R.string.xx_on_fb, name));
                } else if (type == 1L) {
                    String name = friend.getAlias();
                    descView.setVisibility(View.VISIBLE);
                    setFittedText(descView, ResourceUtils.getString(R.string.xx_on_contact, name));
                } else {
                    descView.setVisibility(View.GONE);
                }
            }

            // Removing first keeps the holder bound at most once, even when it is rebound to the
            // same item.
            Kvo.removeKvoBinding(data.data, this, "onInviteChange");
            Kvo.addKvoBinding(data.data, this, "onInviteChange");
        }

        /**
         * Sets the view width to the measured text width, with 50dp as the lower limit; text wider
         * than 89dp makes the font shrink instead. Example: text measuring 95dp at a 14dp font
         * tries 13dp, then 12dp, and stops at the first size under 89dp, setting the width to that
         * length rounded. If no size above 0 fits, the width is left unchanged but the text is
         * still set. Sizes are applied to the paint returned by getPaint().
         */
        private void setFittedText(TextView textView, String text) {
            TextPaint paint = textView.getPaint();
            paint.setTextSize(textView.getTextSize());
            float length = paint.measureText(text);
            int minWidth = ResolutionUtils.dip2Px(50);
            int maxWidth = ResolutionUtils.dip2Px(89);

            if (length > maxWidth) {
                float fontSize = ResolutionUtils.convertPixelsToDp(textView.getTextSize(), textView.
                        getContext()) - 1;
                while (fontSize > 0) {
                    paint.setTextSize(ResolutionUtils.dip2Px(fontSize));
                    float shrunkLength = paint.measureText(text);
                    if (shrunkLength < maxWidth) {
                        //出去小数的四舍五入
                        textView.setWidth((int) (shrunkLength + 0.5));
                        break;
                    }
                    fontSize--;
                }
            } else if (length < minWidth) {
                textView.setWidth(minWidth);
            } else {
                textView.setWidth((int) length);
            }
            textView.setText(text);
        }

        /**
         * Runs when inviteState changes on the bound item. A friend in a game or matching gets an
         * invisible button that keeps its space. Otherwise a getOnlineStatus() of 1 picks the
         * invite wording and style, and any other value picks the notify wording. inviteState 0
         * gives an enabled button with white text on a filled background; any other state gives a
         * disabled button with the invited or notified text and no background.
         */
        @KvoMethodAnnotation(name = "inviteState", sourceClass = InviteFriendData.class, thread = 1)
        public void onInviteChange(KvoEventIntent intent) {
            inviteButton.setVisibility(View.VISIBLE);

            boolean clickable = data.data.inviteState == 0;
            FindFriend friend = data.data.mFriends;
            if (friend.isInGame() || friend.isMatching()) {
                inviteButton.setVisibility(View.INVISIBLE);
            } else {
                inviteButton.setVisibility(View.VISIBLE);

                boolean online = data.data.mFriends.getOnlineStatus() == 1;
                inviteButton.setEnabled(clickable);
                if (clickable) {
                    setFittedText(inviteButton, ResourceUtils.getString(online ? R.string.invite : R.string.notify));
                    inviteButton.setTextColor(ResourceUtils.getColor(R.color.white));
                    inviteButton.setBackgroundDrawable(ResourceUtils.getDrawable(online ? R.drawable.shape_invite : R.drawable.shape_notify));
                } else {
                    setFittedText(inviteButton, ResourceUtils.getString(online ? R.string.invited : R.string.notified));
                    inviteButton.setTextColor(ResourceUtils.getColor(online ? R.color.invite_text_color : R.color.blue_14c5ff));
                    inviteButton.setBackgroundDrawable(null);
                }
            }
        }
    }

    /**
     * The layout resource is used for every row, so it has to contain the view ids the holder
     * looks up.
     */
    public InviteListAdapter(@LayoutRes int layoutRes, InviteFriendListener listener) {
        items = new ArrayList<>();
        this.layoutRes = layoutRes;
        this.listener = listener;
    }

    /**
     * Copies the items and redraws the whole list; null leaves it empty.
     */
    public void setItems(List<InviteItem> datas) {
        this.items.clear();
        if (datas != null) {
            this.items.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public InviteListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        InviteListViewHolder holder = null;
        // Only view type 2 gets a holder, inflated from the caller's layout.
        switch (viewType) {
            case 2:
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View inner = inflater.inflate(layoutRes, parent, false);
                holder = new FriendListViewHolder(listener, inner);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull InviteListViewHolder holder, int position) {
        if (position >= items.size()) return;
        holder.bind(position, items.get(position), listener);
    }

    @Override
    public int getItemViewType(int position) {
        return position < items.size() ? items.get(position).type() : -1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
