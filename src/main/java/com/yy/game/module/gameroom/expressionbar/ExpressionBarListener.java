/*
 * Has a single method, so it can be implemented by a lambda.
 */
package com.yy.game.module.gameroom.expressionbar;

import com.yy.game.bean.EmojiBean;

/**
 * The game room's listener of its emoji bar: the emoji to send.
 */
public interface ExpressionBarListener {
    void onSendEmotionClick(EmojiBean emojiBean);
}
