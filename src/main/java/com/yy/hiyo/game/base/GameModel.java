/*
 * Pairs a game's info with its room id for reporting. The builder fills one instance, and build
 * hands out that same instance.
 */
package com.yy.hiyo.game.base;

import com.yy.hiyo.game.base.bean.GameInfo;

/**
 * A played or matched game as reported: the game and its room.
 */
public class GameModel {
    private GameInfo gameInfo;
    private String roomId;

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public String getRoomId() {
        return roomId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final GameModel model = new GameModel();

        public Builder gameInfo(GameInfo gameInfo) {
            model.gameInfo = gameInfo;
            return this;
        }

        public Builder roomId(String roomId) {
            model.roomId = roomId;
            return this;
        }

        /**
         * Every call returns the same object, so setters called after build still change the model
         * that was already built.
         */
        public GameModel build() {
            return model;
        }
    }
}
