/*
 * Shows the invite card in the mode list: a title and a horizontal row of icons for online friends
 * or share channels. bindInviteCard records the allowed share types and subscribes the holder to
 * the card's friend container, whose "friends" changes call onInviteFriendsChange. That method
 * filters out the online friends, builds at most four icon items and hands them to a
 * ShareIconAdapter. When no friend is online it falls back to icons for the share types.
 * shareTypes is set at bind time and read on every later change.
 */
package com.yy.game.gamemodule.teamgame.modecenter.adapter.viewholder;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.yy.base.event.kvo.Kvo;
import com.yy.base.event.kvo.KvoEventIntent;
import com.yy.base.event.kvo.KvoMethodAnnotation;
import com.yy.base.utils.FontUtils;
import com.yy.game.R;
import com.yy.game.gamemodule.teamgame.modecenter.adapter.ShareIconAdapter;
import com.yy.game.gamemodule.teamgame.modecenter.model.FriendItem;
import com.yy.game.gamemodule.teamgame.modecenter.model.InviteCardItem;
import com.yy.game.gamemodule.teamgame.modecenter.model.MoreFriendsItem;
import com.yy.game.gamemodule.teamgame.modecenter.model.ShareIconItem;
import com.yy.game.gamemodule.teamgame.teammatch.module.TeamInviteServicesController;
import com.yy.hiyo.game.base.teamgame.InviteFriendData;

import java.util.ArrayList;
import java.util.List;

public class InviteCardViewHolder extends ModeCardViewHolder {
    private TextView titleView;
    private RecyclerView iconList;
    private ShareIconAdapter iconAdapter;
    private View background;
    /**
     * Share channel names from the bound item's invite data; null when the item has no invite
     * data.
     */
    private List<String> shareTypes;
    /**
     * The container this holder is subscribed to, kept so that a rebind can unsubscribe first.
     */
    private TeamInviteServicesController.InviteFriendContainer container;

    private InviteCardViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_title);
        iconList = itemView.findViewById(R.id.invite_icon_list);
        background = itemView.findViewById(R.id.bg_base);

        Typeface typeface = FontUtils.getTypeFace(itemView.getContext(), FontUtils.FontType.WenYueXinQingNianTi);
        FontUtils.setFontType(titleView, typeface);

        iconAdapter = new ShareIconAdapter();
        // A horizontal, non-reversed row of icons.
        iconList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        iconList.setAdapter(iconAdapter);
    }

    @Override
    public void bindItem(Object item) {
        bindInviteCard((InviteCardItem) item);
    }

    public void bindInviteCard(InviteCardItem item) {
        if (item.getInviteData() != null) {
            shareTypes = item.getInviteData().shareType;
        } else {
            shareTypes = null;
        }
        // Reset on every bind so a recycled holder always shows the invite background.
        background.setBackgroundResource(R.drawable.shape_invite_card_bg);
        // Drops the subscription from the previous bind so a recycled holder stops reacting to the
        // old card's friends.
        if (container != null) {
            Kvo.removeKvoBinding(container, this, "onInviteFriendsChange");
        }
        container = item.getContainer();
        Kvo.addKvoBinding(container, this, "onInviteFriendsChange");
    }

    public static InviteCardViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.view_card_list_invite_item, parent, false);
        // A flex basis of 0.998 makes the card take almost the whole flex row, so no other item
        // fits beside it.
        if (view.getLayoutParams() instanceof FlexboxLayoutManager.LayoutParams) {
            ((FlexboxLayoutManager.LayoutParams) view.getLayoutParams()).setFlexBasisPercent(0.998f);
        }
        return new InviteCardViewHolder(view);
    }

    // Shows up to four online friends, or three plus a count of all online friends;
    // without online friends it falls back to up to four share channel icons.
    @KvoMethodAnnotation(name = "friends", sourceClass = TeamInviteServicesController.InviteFriendContainer.class, thread = 1)
    public void onInviteFriendsChange(KvoEventIntent intent) {
        // Reads the new friends list, with an empty list as the default.
        List<InviteFriendData> inviteFriends = intent.caseNewValue(new ArrayList<>());
        if (inviteFriends == null) {
            return;
        }
        List<InviteFriendData> onlineFriends = new ArrayList<>();
        for (InviteFriendData data : inviteFriends) {
            if (data.mFriends == null) {
                continue;
            }
            if (data.mFriends.isOnline()) {
                onlineFriends.add(data);
            }
        }
        // A raw list, because it mixes ShareIconItem, FriendItem and MoreFriendsItem entries.
        List iconData = new ArrayList<>(4);
        if (onlineFriends.size() == 0) {
            if (shareTypes != null) {
                // Unknown names give null and are skipped, and the size check after each name
                // stops at four icons. For example, Facebook, an unknown name and Line give a row
                // of two icons.
                for (String type : shareTypes) {
                    ShareIconItem item = shareTypeToItem(type);
                    if (item != null) {
                        iconData.add(item);
                    }
                    if (iconData.size() >= 4) {
                        break;
                    }
                }
            }
        } else if (onlineFriends.size() <= 4) {
            for (InviteFriendData friend : onlineFriends) {
                iconData.add(new FriendItem(friend));
            }
        } else {
            // With six online friends the row shows the first three friends plus a MoreFriendsItem
            // carrying 6.
            for (int i = 0; i < 3; i++) {
                InviteFriendData friend = onlineFriends.get(i);
                iconData.add(new FriendItem(friend));
            }
            iconData.add(new MoreFriendsItem(onlineFriends.size()));
        }
        iconAdapter.setItems(iconData);
    }

    /**
     * Matches exact, case-sensitive names to fixed codes 1 to 5; any other name, and null, gives
     * null.
     */
    private ShareIconItem shareTypeToItem(String shareType) {
        if ("Facebook".equals(shareType)) {
            return new ShareIconItem(1);
        } else if ("Line".equals(shareType)) {
            return new ShareIconItem(2);
        } else if ("Whatsapp".equals(shareType)) {
            return new ShareIconItem(3);
        } else if ("Messenger".equals(shareType)) {
            return new ShareIconItem(4);
        } else if ("vk".equals(shareType)) {
            return new ShareIconItem(5);
        } else {
            return null;
        }
    }
}
