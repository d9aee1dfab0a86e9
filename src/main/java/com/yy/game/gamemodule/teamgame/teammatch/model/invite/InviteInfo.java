/*
 * Holds an invite's game id, room id, url, title and icon. It is created only through its Builder
 * and exposes getters only.
 */
package com.yy.game.gamemodule.teamgame.teammatch.model.invite;

public class InviteInfo {
    /**
     * The empty-string defaults are always overwritten by the constructor, so an unset builder
     * field leaves null here, not an empty string.
     */
    String gameId = "";
    String roomId = "";
    String url;
    String title;
    String icon;


    /**
     * The constructor is private, so build() is the only way to create an instance.
     */
    private InviteInfo(Builder builder) {
        gameId = builder.gameId;
        roomId = builder.roomId;
        url = builder.url;
        title = builder.title;
        icon = builder.icon;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getGameId() {
        return gameId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }


    /**
     * Each setter returns the same builder so calls can be chained. Each build() call copies the
     * current values into a new InviteInfo, so later setter calls do not change instances already
     * built.
     */
    public static final class Builder {
        private String gameId;
        private String roomId;
        private String url;
        private String title;
        private String icon;

        private Builder() {
        }

        public Builder gameId(String val) {
            gameId = val;
            return this;
        }

        public Builder roomId(String val) {
            roomId = val;
            return this;
        }

        public Builder url(String val) {
            url = val;
            return this;
        }

        public Builder title(String val) {
            title = val;
            return this;
        }

        public Builder icon(String val) {
            icon = val;
            return this;
        }

        public InviteInfo build() {
            return new InviteInfo(this);
        }
    }


}
