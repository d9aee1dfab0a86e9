// Stand-in for the server's message: one recommended game.
package net.ihago.game.api.recommend;

public final class RecommendGame {
    public final String game_id;
    public final String recommend_text;

    public RecommendGame(String game_id, String recommend_text) {
        this.game_id = game_id;
        this.recommend_text = recommend_text;
    }
}
