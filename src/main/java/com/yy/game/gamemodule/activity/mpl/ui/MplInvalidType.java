/*
 * The constants carry no data; callers tell the reasons apart by identity.
 */
package com.yy.game.gamemodule.activity.mpl.ui;

/**
 * Why an MPL contest cannot be entered.
 */
public enum MplInvalidType {
    MONEY_LOW, POWER_LOW, GAME_INVALID
}
