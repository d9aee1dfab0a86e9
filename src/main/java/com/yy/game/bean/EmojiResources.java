/*
 * Holds the four emoji drawables in bar order; Arrays.asList gives a fixed-size list, so ids
 * cannot be added or removed.
 */
package com.yy.game.bean;

import com.yy.game.R;

import java.util.Arrays;
import java.util.List;

/**
 * The emoji images of the game room's emoji bar, in order.
 */
public class EmojiResources {
    public static final List<Integer> emojiIds = Arrays.asList(R.drawable.game_emoji_laugh,
            R.drawable.game_emoji_cry, R.drawable.game_emoji_angry, R.drawable.game_emoji_love);
}
