/*
 * Both fields are public and are set by whoever builds the tab list.
 */
package com.yy.game.module.gameinvite.panel.bean;

import android.view.View;

/**
 * A tab of the invite panel: its page and its title.
 */
public class TabItem {
    public View view;
    public String title;
}
