// Stand-in for the channel module's room entry parameters.
package com.yy.hiyo.channel.base;

public class EnterParam {
    public final String roomId;
    public final boolean isBackToList;
    public final int entry;

    private EnterParam(Builder builder) {
        roomId = builder.roomId;
        isBackToList = builder.isBackToList;
        entry = builder.entry;
    }

    public static Builder of(String roomId) {
        return new Builder(roomId);
    }

    public static class Builder {
        private final String roomId;
        private boolean isBackToList;
        private int entry;

        Builder(String roomId) {
            this.roomId = roomId;
        }

        public Builder isBackToList(boolean backToList) {
            isBackToList = backToList;
            return this;
        }

        public Builder entry(int entry) {
            this.entry = entry;
            return this;
        }

        public EnterParam build() {
            return new EnterParam(this);
        }
    }
}
