/*
 * One eagerly created shared instance. loadLoadingImage sets the same drawable for every game and
 * orientation, ignoring gid and screenDire.
 */
package com.yy.game.module.gameload;

import com.yy.base.imageloader.view.RecycleImageView;
import com.yy.game.R;

/** Loads what a game shows while it loads. */
public class GameLoadManager {
    private static final GameLoadManager INSTANCE = new GameLoadManager();

    public static GameLoadManager getInstance() {
        return INSTANCE;
    }

    /** The game's loading image: the placeholder, as no game ships its own here. */
    public void loadLoadingImage(RecycleImageView imageView, String gid, int screenDire) {
        imageView.setImageResource(R.drawable.bg_game_loading);
    }
}
