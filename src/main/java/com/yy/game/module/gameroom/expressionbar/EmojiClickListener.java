/*
 * A single-method callback, so a lambda can implement it.
 */
package com.yy.game.module.gameroom.expressionbar;

import com.yy.game.bean.EmojiBean;

/**
 * A tap on an emoji of a bar.
 */
public interface EmojiClickListener {
    void onEmojiClick(EmojiBean emojiBean);
}
