/*
 * An immutable emoji value built through its Builder: setId may be called any number of times and
 * the last id wins, build copies it into a new bean, and an unset id is 0.
 */
package com.yy.game.bean;

/**
 * An emoji sent in a game room; its id is its position in EmojiResources.emojiIds.
 */
public class EmojiBean {
    private final int id;

    private EmojiBean(Builder builder) {
        id = builder.id;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public int getId() {
        return id;
    }

    public static final class Builder {
        private int id;

        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        public EmojiBean build() {
            return new EmojiBean(this);
        }
    }
}
