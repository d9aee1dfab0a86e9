/*
 * Implemented by the mode center's owner; the controller calls one method for each mode tap,
 * invite tap, window hide and window exit.
 */
package com.yy.game.gamemodule.teamgame.modecenter;

import com.yy.game.gamemodule.teamgame.modecenter.model.ModeCenterAction;
import com.yy.hiyo.game.base.gamemode.GameModeInfo;

/**
 * What the user does on the mode center: picks a mode, takes an action in the saved mode, or
 * leaves.
 */
public interface ModeCenterCallback {
    void onModeSelected(GameModeInfo modeInfo);

    void onModeAction(ModeCenterAction action);

    void onHide();

    void onClose();
}
