/*
 * A section title of the mode center list, always item type 0.
 */
package com.yy.game.gamemodule.teamgame.modecenter.model;

public class TitleItem extends ModeItem {
    private final String title;

    public TitleItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
