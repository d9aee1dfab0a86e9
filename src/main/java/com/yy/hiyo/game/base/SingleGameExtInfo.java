package com.yy.hiyo.game.base;

/**
 * Extra display info of a single game's list page, bound to the list's animation view.
 */
public class SingleGameExtInfo {
}
