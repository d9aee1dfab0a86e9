// Stand-in for the game server's win-streak push message.
package ikxd.gameresult;

public final class PKWinStreakPush {
    public final Long win_streak_count;
    public final Long coins;

    private PKWinStreakPush(Builder builder) {
        win_streak_count = builder.win_streak_count;
        coins = builder.coins;
    }

    public static final class Builder {
        private Long win_streak_count = 0L;
        private Long coins = 0L;

        public Builder win_streak_count(Long value) {
            win_streak_count = value;
            return this;
        }

        public Builder coins(Long value) {
            coins = value;
            return this;
        }

        public PKWinStreakPush build() {
            return new PKWinStreakPush(this);
        }
    }
}
