/*
 * Keeps the friend tab in sync with a team-match invite container by way of Kvo bindings.
 * bindFriends binds this object to the container's list and to each friend entry. When the list
 * changes, onInviteFriendsChange moves the per-entry bindings to the new entries and gives the
 * presenter a rebuilt set of rows. When one entry's inviteState changes, onInviteChange rebuilds
 * that single row for updateFriendInvite. setPresenter must run before either callback fires,
 * since both use presenter without a null check.
 */
package com.yy.game.module.gameinvite.panel;

import com.yy.base.event.kvo.Kvo;
import com.yy.base.event.kvo.KvoEventIntent;
import com.yy.base.event.kvo.KvoMethodAnnotation;
import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;
import com.yy.game.gamemodule.teamgame.teammatch.module.TeamInviteServicesController;
import com.yy.game.module.gameinvite.panel.bean.FriendInviteItem;
import com.yy.hiyo.game.base.teamgame.InviteFriendData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameShareDataAdapter {
    private static final String TAG = "GameShareDataAdapter";

    TeamInviteServicesController.InviteFriendContainer container;

    private List<InviteFriendData> friends;
    private GameSharePresenter presenter;

    public void setPresenter(GameSharePresenter presenter) {
        this.presenter = presenter;
    }

    public GameShareDataAdapter(TeamInviteServicesController.InviteFriendContainer container) {
        this.container = container;
    }

    public void bindFriends() {
        // This holds the container's own list object until the first list change replaces it with
        // a snapshot.
        friends = container.friends;
        if (!FP.empty(friends)) {
            for (int i = 0; i < friends.size(); i++) {
                InviteFriendData friendData = friends.get(i);
                Kvo.addKvoBinding(friendData, this, "onInviteChange");
            }
        }
        Kvo.addKvoBinding(container, this, "onInviteFriendsChange");
    }

    @KvoMethodAnnotation(name = "friends", sourceClass = TeamInviteServicesController.InviteFriendContainer.class, thread = 1)
    public void onInviteFriendsChange(KvoEventIntent intent) {
        TeamInviteServicesController.InviteFriendContainer friendContainer = intent.source();
        // Copying means the list the next change unbinds is the same list bound here, even if the
        // container's list is later changed in place.
        List<InviteFriendData> newFriends = new CopyOnWriteArrayList<>(friendContainer.friends);
        // Old entries are unbound before the field is replaced, so entries dropped from the
        // container stop calling onInviteChange. An entry present in both lists is removed and
        // then re-added, so it stays bound once.
        rebindFriends(friends, newFriends);
        friends = newFriends;
        List<FriendInviteItem> friendItems = toFriendItems(friends);
        presenter.setFriendItems(friendItems);
        MLog.debug(TAG, "onInviteFriendsChange  size: %s", FP.size(friendItems));
    }

    private void rebindFriends(List<InviteFriendData> oldDatas, List<InviteFriendData> newDatas) {
        if (!FP.empty(oldDatas)) {
            for (int i = 0; i < oldDatas.size(); i++) {
                InviteFriendData friendData = oldDatas.get(i);
                Kvo.removeKvoBinding(friendData, this, "onInviteChange");
            }
        }
        if (!FP.empty(newDatas)) {
            for (int i = 0; i < newDatas.size(); i++) {
                InviteFriendData friendData = newDatas.get(i);
                Kvo.addKvoBinding(friendData, this, "onInviteChange");
            }
        }
    }

    private List<FriendInviteItem> toFriendItems(List<InviteFriendData> datas) {
        if (FP.empty(datas)) {
            return Collections.emptyList();
        }
        List<FriendInviteItem> result = new ArrayList<>(datas.size());
        for (int i = 0; i < datas.size(); i++) {
            InviteFriendData data = datas.get(i);
            // Null entries and entries without mFriends are skipped, so the row list can be
            // shorter than the entry list.
            if (data == null || data.mFriends == null) {
                continue;
            }
            FriendInviteItem item = toFriendItem(data);
            result.add(item);
        }

        return result;
    }


    private FriendInviteItem toFriendItem(InviteFriendData data) {
        if (data == null || data.mFriends == null) {
            return null;
        }
        FriendInviteItem item = new FriendInviteItem(data.mFriends);
        // A state of 0 gives a reset status; any other value marks the row invited.
        if (data.inviteState == 0) {
            item.status.reset();
        } else {
            item.status.setInvited();
        }

        item.inviteData = data;
        return item;
    }

    @KvoMethodAnnotation(name = "inviteState", sourceClass = InviteFriendData.class, thread = 1)
    public void onInviteChange(KvoEventIntent intent) {
        InviteFriendData data = intent.source();
        // An entry without friend data has no row, as toFriendItems skips it.
        if (data.mFriends == null) {
            return;
        }
        boolean invited = data.inviteState != 0;
        MLog.debug(TAG, "onInviteChange  name: %s uid: %s state: %s",
                data.mFriends.getNick(), data.mFriends.getUid(), invited);
        // This builds a fresh item. updateFriendInvite finds the existing row by uid and copies
        // only the invited flag onto it, so this item is not stored.
        FriendInviteItem item = toFriendItem(data);
        presenter.updateFriendInvite(item);
    }
}
