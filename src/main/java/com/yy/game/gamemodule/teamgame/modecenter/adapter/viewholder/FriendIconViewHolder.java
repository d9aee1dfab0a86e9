/*
 * Binds one friend's avatar and status dot in the invite card's icon list. create inflates the
 * layout and builds the holder. bindItem casts the item to FriendItem and passes it to bindFriend,
 * which loads the avatar thumbnail and picks a status background.
 */
package com.yy.game.gamemodule.teamgame.modecenter.adapter.viewholder;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.appbase.kvo.FindFriend;
import com.yy.appbase.ui.utils.AvatarUtils;
import com.yy.appbase.ui.widget.image.RoundImageView;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.memoryrecycle.views.YYView;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.YYImageUtils;
import com.yy.game.R;
import com.yy.game.gamemodule.teamgame.modecenter.model.FriendItem;

public class FriendIconViewHolder extends ModelBindViewHolder {
    private RoundImageView avatarView;
    private YYView statusView;

    protected FriendIconViewHolder(View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.iv_avatar);
        statusView = itemView.findViewById(R.id.view_status);
    }

    @Override
    protected void bindItem(Object item) {
        // Throws ClassCastException if given anything but a FriendItem.
        bindFriend((FriendItem) item);
    }

    protected void bindFriend(FriendItem friendItem) {
        // Without friend data nothing is loaded, so the views keep whatever a previous bind set.
        if (friendItem.getData() == null || friendItem.getData().mFriends == null) {
            return;
        }
        FindFriend result = friendItem.getData().mFriends;
        // Appends the 75-size thumbnail postfix to the avatar url; the default avatar depends on
        // the friend's sex.
        String url = result.getAvatar() + YYImageUtils.getThumbnailPostfix(75);
        ImageLoader.loadImage(avatarView, url, 0, AvatarUtils.getDefaultAvatar(result.getSex()));

        // The states are checked in the order in game, matching, online. A friend in none of them
        // gets null, which clears a background left by an earlier bind.
        Drawable statusBg = null;
        if (result.isInGame()) {
            statusBg = ResourceUtils.getDrawable(R.drawable.shape_in_game_invite_card);
        } else if (result.isMatching()) {
            statusBg = ResourceUtils.getDrawable(R.drawable.shape_in_team_invite_card);
        } else if (result.isOnline()) {
            statusBg = ResourceUtils.getDrawable(R.drawable.shape_online_invite_card);
        }

        statusView.setBackgroundDrawable(statusBg);
    }

    public static FriendIconViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.view_invite_icon_friend, parent, false);
        return new FriendIconViewHolder(view);
    }
}
