/*
 * Lets the owning module push a room id into the team match page.
 */
package com.yy.hiyo.game.base;

/**
 * The team match page as the module that owns it sees it.
 */
public interface ITeamMatchWindow {
    void updateRoomId(String roomId);
}
