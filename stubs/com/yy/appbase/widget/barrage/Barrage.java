// Stand-in for the app's barrage item: an avatar, a message and a background colour.
package com.yy.appbase.widget.barrage;

public class Barrage {
    public final String avatar;
    public final String msg;
    public final int bgColor;

    private Barrage(Builder b) {
        avatar = b.avatar;
        msg = b.msg;
        bgColor = b.bgColor;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String avatar;
        private String msg;
        private int bgColor;

        public Builder avatar(String avatar) {
            this.avatar = avatar;
            return this;
        }

        public Builder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder bgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Barrage build() {
            return new Barrage(this);
        }
    }
}
