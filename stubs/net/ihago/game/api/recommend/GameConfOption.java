// Stand-in for the server's message: one game's exit fallback option.
package net.ihago.game.api.recommend;

public final class GameConfOption {
    public final String game_id;
    public final Integer threshold;
    public final Boolean trigger_when_exist;

    public GameConfOption(String game_id, Integer threshold, Boolean trigger_when_exist) {
        this.game_id = game_id;
        this.threshold = threshold;
        this.trigger_when_exist = trigger_when_exist;
    }
}
