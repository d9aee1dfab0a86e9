/*
 * Carries one user action from the mode center as a plain int code; INVITE is the only code named
 * here.
 */
package com.yy.game.gamemodule.teamgame.modecenter.model;

/**
 * What the user did on the mode center: 1 invite friends, 3 chose a mode.
 */
public class ModeCenterAction {
    public static final int INVITE = 1;
    public final int action;

    public ModeCenterAction(int action) {
        this.action = action;
    }
}
