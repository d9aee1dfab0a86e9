// Stand-in for the base library's team-game config: a JSON array of per-game items.
package com.yy.appbase.unifyconfig.config;

import com.google.gson.Gson;
import com.yy.appbase.unifyconfig.BssCode;

public class TeamGameConfigData extends AConfigData {
    private GameConfigItem[] items = new GameConfigItem[0];

    @Override
    public BssCode getBssCode() {
        return BssCode.TEAM_GAME_CONFIG;
    }

    @Override
    public void parseConfig(String json) {
        items = new Gson().fromJson(json, GameConfigItem[].class);
    }

    public GameConfigItem getGame(String gid) {
        for (GameConfigItem item : items) {
            if (gid.equals(item.gid)) {
                return item;
            }
        }
        return null;
    }

    public static class GameConfigItem {
        String gid;
        boolean guideSwitch;
        String bgUrl;
        String bgUrlLandscape;
        boolean bgUrlNinePatch;
        String guideUrl;
        boolean mGameBackShow;
        String shareUrl;
        String shareTitle;
        String shareSubtitle;
        String shareImageUrl;
        String shareContent;

        public boolean getGuideSwitch() { return guideSwitch; }
        public String getBgUrl() { return bgUrl; }
        public String getBgUrlLandscape() { return bgUrlLandscape; }
        public boolean getBgUrlNinePatch() { return bgUrlNinePatch; }
        public String getGuideUrl() { return guideUrl; }
        public boolean ismGameBackShow() { return mGameBackShow; }
        public String getShareUrl() { return shareUrl; }
        public String getShareTitle() { return shareTitle; }
        public String getShareSubtitle() { return shareSubtitle; }
        public String getShareImageUrl() { return shareImageUrl; }
        public String getShareContent() { return shareContent; }
    }
}
