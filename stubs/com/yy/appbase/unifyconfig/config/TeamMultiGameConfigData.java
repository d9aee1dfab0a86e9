// Stand-in for the base library's multi-mode team-game config: a JSON array of per-game items,
// each with its templates (one per mode).
package com.yy.appbase.unifyconfig.config;

import com.google.gson.Gson;
import com.yy.appbase.unifyconfig.BssCode;

import java.util.List;

public class TeamMultiGameConfigData extends AConfigData {
    private GameConfigItem[] items = new GameConfigItem[0];

    @Override
    public BssCode getBssCode() {
        return BssCode.TEAM_GAME_MULTI_CONFIG;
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
        int guideswitch;
        int gamebackbtnshow;
        String modeCenterGuide;
        List<TemplateListBean> templateList;

        public int getGuideswitch() { return guideswitch; }
        public int getGamebackbtnshow() { return gamebackbtnshow; }
        public String getModeCenterGuide() { return modeCenterGuide; }
        public List<TemplateListBean> getTemplateList() { return templateList; }

        public static class TemplateListBean {
            int id;
            String bgurl;
            String bgurlLandscape;
            int bgurlninepatch;
            String guideurl;
            String shareurl;
            String sharetitle;
            String sharesubtitle;
            String shareimage;
            String sharecontent;

            public int getId() { return id; }
            public String getBgurl() { return bgurl; }
            public String getBgurlLandscape() { return bgurlLandscape; }
            public int getBgurlninepatch() { return bgurlninepatch; }
            public String getGuideurl() { return guideurl; }
            public String getShareurl() { return shareurl; }
            public String getSharetitle() { return sharetitle; }
            public String getSharesubtitle() { return sharesubtitle; }
            public String getShareimage() { return shareimage; }
            public String getSharecontent() { return sharecontent; }
        }
    }
}
