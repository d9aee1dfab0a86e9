/*
 * Wraps the team page's invite list: it takes its rows and the tap callback, and hands out the
 * RecyclerView adapter that shows them.
 */
package com.yy.hiyo.game.base.teamgame;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The invite list of the team page.
 */
public interface ITeamInviteAdapter {
    void setCallback(IInviteCallback callback);

    RecyclerView.Adapter getAdapter();

    void setDatas(List<InviteItem> datas);
}
