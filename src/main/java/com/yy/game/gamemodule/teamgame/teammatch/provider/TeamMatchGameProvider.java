/*
 * Supplies per-game settings and play statistics to the team-match screens. Display and share
 * values are read from the remote TEAM_GAME_MULTI_CONFIG entry, selecting the game by id and a
 * template by subMode, and falling back to the game's first template. Play counts live in the
 * static maps of GameDataModel: the getters create missing entries, and the two request methods
 * fill them from the win-data endpoint and then broadcast GAME_WIN_DATA_UPDATE for the game.
 * onGameModeChanged switches subMode and clears the cached invite data, so template-based getters
 * called afterwards follow the new mode.
 */
package com.yy.game.gamemodule.teamgame.teammatch.provider;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.yy.appbase.core.DefaultController;
import com.yy.appbase.envsetting.uriprovider.UriProvider;
import com.yy.appbase.http.BaseResponseBean;
import com.yy.appbase.http.HttpUtil;
import com.yy.appbase.http.INetRespCallback;
import com.yy.appbase.notify.NotificationIdDef;
import com.yy.appbase.unifyconfig.BssCode;
import com.yy.appbase.unifyconfig.UnifyConfig;
import com.yy.appbase.unifyconfig.config.AConfigData;
import com.yy.appbase.unifyconfig.config.TeamMultiGameConfigData;
import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.URLUtils;
import com.yy.framework.core.Environment;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.game.bean.GameDataModel;
import com.yy.game.bean.GameModePlayData;
import com.yy.game.bean.GamePlayCountBean;
import com.yy.game.bean.GameWinData;
import com.yy.game.bean.MultiModePlayBean;
import com.yy.game.gamemodule.teamgame.teammatch.model.invite.InviteInfo;
import com.yy.game.gamemodule.teamgame.teammatch.services.TeamGameService;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.base.gamemode.GameModeInfo;
import com.yy.hiyo.game.base.gamemode.MultiModeInfo;
import com.yy.hiyo.game.service.IGameInfoService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class TeamMatchGameProvider extends DefaultController implements TeamGameService {
    /**
     * getGameInfo resolves this id through IGameInfoService.
     */
    String         gameId = "";
    /**
     * The template and mode id used by every template-based getter and by requestGameWinData; 0
     * until the constructor or onGameModeChanged sets it.
     */
    int            subMode  = 0;
    /**
     * Built once on first use and reused; onGameModeChanged clears it when the mode changes, so sharing
     * data follows the new template.
     */
    InviteInfo     inviteConfig = null;

    public TeamMatchGameProvider(Environment environment, String gid, int drawableRes, int submode) {
        super(environment);
        gameId = gid;
        this.drawableRes = drawableRes;
        subMode = submode;
    }

    /**
     * Although it is declared after the constructor, this initialiser runs before the constructor
     * body, so the value passed in replaces -1.
     */
    private int drawableRes = -1;

    @Override
    public GameInfo getGameInfo() {
        // May return null for an unknown id; getGameModeInfo checks for that case.
        IGameInfoService gameInfoService = getServiceManager().getService(IGameInfoService.class);
        return gameInfoService.getGameInfoByGid(gameId);
    }

    @Override
    public boolean isGuideEnabled(String gameid) {
        // A guideswitch value of 1 turns the guide on. A missing config or game entry turns it
        // off.
        TeamMultiGameConfigData.GameConfigItem game = getGameConfigItem(gameid);
        if (game != null) {
            return game.getGuideswitch() == 1;
        }
        return false;
    }

    @Override
    public String getBgUrl(String gameid) {
        IGameInfoService gameInfoService = getServiceManager().getService(IGameInfoService.class);
        // Only the screen direction comes from gameid's GameInfo; the template is chosen with this
        // provider's subMode. Direction 2 selects the landscape URL, and a null info selects the
        // portrait one.
        GameInfo info = gameInfoService.getGameInfoByGid(gameid);

        TeamMultiGameConfigData.GameConfigItem.TemplateListBean bean = getTemplateBean(gameid, subMode);
        if (bean != null) {
            if (info != null && info.getScreenDire() == 2) {
                return bean.getBgurlLandscape();
            } else {
                return bean.getBgurl();
            }
        }
        return "";
    }

    @Override
    public boolean isBgNinePatch(String gameid) {
        // Only a bgurlninepatch value of exactly 1 counts as nine-patch; any other value or a
        // missing template gives false.
        TeamMultiGameConfigData.GameConfigItem.TemplateListBean bean = getTemplateBean(gameid, subMode);
        if (bean != null) {
            return bean.getBgurlninepatch() == 1;
        }
        return false;
    }

    @Override
    public String getGuideUrl(String gameid) {
        TeamMultiGameConfigData.GameConfigItem.TemplateListBean bean = getTemplateBean(gameid, subMode);
        if (bean != null) {
            return bean.getGuideurl();
        }
        return "";
    }

    @Override
    public boolean isGameBackShow(String gameid) {
        // Unlike the guide flag, this defaults to true, so the back button shows unless the config
        // sets gamebackbtnshow to something other than 1.
        TeamMultiGameConfigData.GameConfigItem game = getGameConfigItem(gameid);
        if (game != null) {
            return game.getGamebackbtnshow() == 1;
        }
        return true;
    }

    public String getShareUrl(){
        // With the default empty gameId, getTemplateBean returns null and every share getter
        // returns an empty string.
        TeamMultiGameConfigData.GameConfigItem.TemplateListBean bean = getTemplateBean(gameId, subMode);
        if (bean != null) {
            // The configured URL is passed through URLUtils.replaceUrl before it is returned.
            return URLUtils.replaceUrl(bean.getShareurl());
        }
        return "";
    }

    public  String getShareTitle(){
        TeamMultiGameConfigData.GameConfigItem.TemplateListBean bean = getTemplateBean(gameId, subMode);
        if (bean != null) {
            return bean.getSharetitle();
        }
        return "";
    }

    public String getShareSubtitle(){
        TeamMultiGameConfigData.GameConfigItem.TemplateListBean bean = getTemplateBean(gameId, subMode);
        if (bean != null) {
            return bean.getSharesubtitle();
        }
        return "";
    }

    public String getShareImage(){
        TeamMultiGameConfigData.GameConfigItem.TemplateListBean bean = getTemplateBean(gameId, subMode);
        if (bean != null) {
            return bean.getShareimage();
        }
        return "";
    }

    public String getShareContent(){
        TeamMultiGameConfigData.GameConfigItem.TemplateListBean bean = getTemplateBean(gameId, subMode);
        if (bean != null) {
            return bean.getSharecontent();
        }
        return "";
    }

    @Override
    public InviteInfo getInviteData() {
        // Built from the current template. The share getters return empty strings when no template
        // is found, and those empty fields stay cached until onGameModeChanged changes the mode.
        if(inviteConfig == null){
            inviteConfig = InviteInfo.newBuilder()
                    .url(getShareUrl())
                    .gameId(gameId)
                    .title(getShareTitle())
                    .icon(getShareImage())
                    .build();
        }

        return inviteConfig;
    }


    public TeamMultiGameConfigData.GameConfigItem getGameConfigItem(String gid) {
        // Returns null when the config is not loaded, is of another type, or gid is empty;
        // otherwise the result of getGame, which may also be null.
        AConfigData configData = UnifyConfig.INSTANCE.getConfigData(BssCode.TEAM_GAME_MULTI_CONFIG);
        if (configData instanceof TeamMultiGameConfigData) {
            if (StringUtils.isNotEmpty(gid)) {
                TeamMultiGameConfigData teamMultiGameConfigData = (TeamMultiGameConfigData)configData;
                return teamMultiGameConfigData.getGame(gid);
            }
        }

        return null;
    }

    /**
     * For example, with templates of ids 3 and 5, submode 5 returns the second and submode 7
     * returns the first, id 3. A null or empty template list returns null.
     */
    public TeamMultiGameConfigData.GameConfigItem.TemplateListBean getTemplateBean(String gid, int submode) {
        AConfigData configData = UnifyConfig.INSTANCE.getConfigData(BssCode.TEAM_GAME_MULTI_CONFIG);
        if (configData instanceof TeamMultiGameConfigData) {
            if (StringUtils.isNotEmpty(gid)) {
                TeamMultiGameConfigData teamMultiGameConfigData = (TeamMultiGameConfigData) configData;
                TeamMultiGameConfigData.GameConfigItem game = teamMultiGameConfigData.getGame(gid);
                if (game == null) return null;
                if (game.getTemplateList() == null || game.getTemplateList().isEmpty()) return null;
                for (TeamMultiGameConfigData.GameConfigItem.TemplateListBean bean : game.getTemplateList()) {
                    if (bean.getId() == submode) {
                        return bean;
                    }
                }
                //没有对应的值取默认第一个
                return game.getTemplateList().get(0);
            }
        }
        return null;
    }

    @Override
    public void requestGameWinData(final String gid) {
        // Uses this provider's current subMode, while updateMultiMode takes the mode from its
        // caller.
        Map<String, String> params = new HashMap<>();
        // The third argument to httpReq is passed unchanged, exactly as in updateMultiMode.
        params.put("gid", gid);
        params.put("submode", String.valueOf(subMode));
        HttpUtil.httpReq(UriProvider.GAME_GET_GAME_WIN_DATA, params, 1, new INetRespCallback<GameWinData>() {
            @Override
            public void onError(Call call, Exception e, int i) {
            }

            @Override
            public void onResponse(String s, BaseResponseBean<GameWinData> winDataBaseResponseBean, int i) {
                if (null != winDataBaseResponseBean && winDataBaseResponseBean.isSuccess()) {
                    // Writes into the static mGamePlayedMap that getPlayCount also uses, so an
                    // entry created there is updated in place rather than replaced.
                    GamePlayCountBean gamePlayCountBean = GameDataModel.mGamePlayedMap.get(gid);
                    if (null == winDataBaseResponseBean || null == winDataBaseResponseBean.data) {
                        return;
                    }

                    if (null == gamePlayCountBean) {
                        gamePlayCountBean = new GamePlayCountBean();
                        gamePlayCountBean.setGid(gid);
                        gamePlayCountBean.setTotalCount(winDataBaseResponseBean.data.getTotalCount());
                        gamePlayCountBean.setWinCount(winDataBaseResponseBean.data.getWinCount());
                        GameDataModel.mGamePlayedMap.put(gid, gamePlayCountBean);
                    } else {
                        gamePlayCountBean.setTotalCount(winDataBaseResponseBean.data.getTotalCount());
                        gamePlayCountBean.setWinCount(winDataBaseResponseBean.data.getWinCount());
                    }
                    // Sent only after a successful response with data. Listeners receive the gid
                    // and must read the new counts from GameDataModel.
                    NotificationCenter.getGlobalInstance().notify(new Notification(NotificationIdDef.GAME_WIN_DATA_UPDATE, gid));
                }
            }
        });
    }

    @Override
    public GamePlayCountBean getPlayCount(String gid) {
        // Never returns null. On the first lookup for a gid it stores an empty bean carrying only
        // the gid, which requestGameWinData later fills.
        if (GameDataModel.mGamePlayedMap.get(gid) == null) {
            GamePlayCountBean gamePlayCountBean = new GamePlayCountBean();
            gamePlayCountBean.setGid(gid);
            GameDataModel.mGamePlayedMap.put(gid, gamePlayCountBean);
        }
        return GameDataModel.mGamePlayedMap.get(gid);
    }

    //定义游戏的背景
    @Override
    public Drawable getBackgroundDrawable() {
        // Any resource id of zero or less, including the default -1, falls back to a fixed solid
        // colour.
        if (drawableRes <= 0) {
            return new ColorDrawable(0xFF041022);
        }
        return ResourceUtils.getDrawable(drawableRes);
    }

    @Override
    public GameModeInfo getGameModeInfo() {
        // Returns null when the game is unknown or has no modes. If subMode matches no mode id,
        // the first mode in the list is returned.
        GameInfo gameInfo = getGameInfo();
        if (null == gameInfo) return null;
        MultiModeInfo modeInfo = gameInfo.getMultiModeInfo();
        if (null == modeInfo || null == modeInfo.getModeList() || modeInfo.getModeList().size() == 0)
            return null;
        GameModeInfo mode = modeInfo.findModeById(subMode);
        if (null == mode) {
             return modeInfo.getModeList().get(0);
        }
        return mode;
    }

    @Override
    public void onGameModeChanged(int mode) {
        // The cache is cleared only on a real change. For example, moving from 0 to 2 rebuilds the
        // invite data on the next getInviteData call, while a second call with 2 keeps it.
        if(mode != subMode){
            inviteConfig = null;
        }

        subMode = mode;
    }

    @Override
    public MultiModePlayBean getMultiModePlay(String gid, int multiModeId) {
        // Never returns null. It creates a bean for multiModeId when there is no entry for gid,
        // when the entry's list is empty, or when no bean has that id. The new bean is stored in
        // the shared map before it is returned, so updateMultiMode later updates that same object.
        GameModePlayData gameModePlay = GameDataModel.mModePlayedMap.get(gid);
        if (null == gameModePlay) {
            gameModePlay = new GameModePlayData();
            gameModePlay.setGid(gid);
            List<MultiModePlayBean> modePlayBeanList = new ArrayList<>();
            MultiModePlayBean multiModePlayBean = new MultiModePlayBean();
            multiModePlayBean.setMultiModeId(multiModeId);
            modePlayBeanList.add(multiModePlayBean);
            gameModePlay.setModeList(modePlayBeanList);

            GameDataModel.mModePlayedMap.put(gid, gameModePlay);
            return multiModePlayBean;
        } else {
            if (FP.empty(gameModePlay.getModeList())) {
                List<MultiModePlayBean> modePlayBeanList = new ArrayList<>();
                MultiModePlayBean multiModePlayBean = new MultiModePlayBean();
                multiModePlayBean.setMultiModeId(multiModeId);
                modePlayBeanList.add(multiModePlayBean);
                gameModePlay.setModeList(modePlayBeanList);
                return multiModePlayBean;
            } else {
                for (MultiModePlayBean bean : gameModePlay.getModeList()) {
                    if (bean.getMultiModeId() == multiModeId) {
                        return bean;
                    }
                }

                MultiModePlayBean multiModePlayBean = new MultiModePlayBean();
                multiModePlayBean.setMultiModeId(multiModeId);
                gameModePlay.getModeList().add(multiModePlayBean);
                return multiModePlayBean;
            }
        }
    }

    @Override
    public void updateMultiMode(final String gid, final int multiModeId) {
        // Unlike requestGameWinData, the submode is the caller's multiModeId, so statistics for
        // any mode can be loaded without changing subMode.
        Map<String, String> params = new HashMap<>();
        params.put("gid", gid);
        params.put("submode", String.valueOf(multiModeId));
        HttpUtil.httpReq(UriProvider.GAME_GET_GAME_WIN_DATA, params, 1, new INetRespCallback<GameWinData>() {
            @Override
            public void onError(Call call, Exception e, int i) {
            }

            @Override
            public void onResponse(String s, BaseResponseBean<GameWinData> winDataBaseResponseBean, int i) {
                if (null != winDataBaseResponseBean && winDataBaseResponseBean.isSuccess()) {
                    // Read before the data check but used only after it, so a response without
                    // data leaves mModePlayedMap unchanged and only logs.
                    GameModePlayData gameModePlay = GameDataModel.mModePlayedMap.get(gid);
                    if (null == winDataBaseResponseBean || null == winDataBaseResponseBean.data) {
                        MLog.error("ModeGameDataProvider", "updataModeWinData RES = %s", s);
                        return;
                    }

                    if (null == gameModePlay) {
                        gameModePlay = new GameModePlayData();
                        gameModePlay.setGid(gid);
                        List<MultiModePlayBean> multiModePlayBeanList = new ArrayList<>();

                        MultiModePlayBean multiModePlayBean = new MultiModePlayBean();
                        multiModePlayBean.setMultiModeId(multiModeId);
                        multiModePlayBean.setTotalCount(winDataBaseResponseBean.data.getTotalCount());
                        multiModePlayBean.setWinCount(winDataBaseResponseBean.data.getWinCount());

                        multiModePlayBeanList.add(multiModePlayBean);

                        gameModePlay.setModeList(multiModePlayBeanList);

                        GameDataModel.mModePlayedMap.put(gid, gameModePlay);
                    } else {
                        if (FP.empty(gameModePlay.getModeList())) {
                            List<MultiModePlayBean> multiModePlayBeanList = new ArrayList<>();
                            MultiModePlayBean multiModePlayBean = new MultiModePlayBean();
                            multiModePlayBean.setMultiModeId(multiModeId);
                            multiModePlayBean.setTotalCount(winDataBaseResponseBean.data.getTotalCount());
                            multiModePlayBean.setWinCount(winDataBaseResponseBean.data.getWinCount());

                            multiModePlayBeanList.add(multiModePlayBean);
                            gameModePlay.setModeList(multiModePlayBeanList);
                        } else {
                            for (MultiModePlayBean bean : gameModePlay.getModeList()) {
                                // When the bean for this mode already exists it is updated in
                                // place. The notification is sent and the method returns here, so
                                // the final notify is skipped and listeners get exactly one update
                                // per response.
                                if (bean.getMultiModeId() == multiModeId) {
                                    bean.setTotalCount(winDataBaseResponseBean.data.getTotalCount());
                                    bean.setWinCount(winDataBaseResponseBean.data.getWinCount());
                                    NotificationCenter.getGlobalInstance().notify(new Notification(NotificationIdDef.GAME_WIN_DATA_UPDATE, gid));
                                    return;
                                }
                            }

                            MultiModePlayBean multiModePlayBean = new MultiModePlayBean();
                            multiModePlayBean.setMultiModeId(multiModeId);
                            multiModePlayBean.setTotalCount(winDataBaseResponseBean.data.getTotalCount());
                            multiModePlayBean.setWinCount(winDataBaseResponseBean.data.getWinCount());
                            gameModePlay.getModeList().add(multiModePlayBean);
                        }
                    }
                    // Reached by the three branches that create a new bean: no entry for gid, an
                    // empty list, or no bean with this mode id.
                    NotificationCenter.getGlobalInstance().notify(new Notification(NotificationIdDef.GAME_WIN_DATA_UPDATE, gid));
                }
            }
        });
    }

    @Override
    public String getGameSubtitle(String gid) {
        // Returns null, not an empty string, when the game has no config entry.
        TeamMultiGameConfigData.GameConfigItem configItem = getGameConfigItem(gid);
        if(configItem == null){
            return null;
        }

        return configItem.getModeCenterGuide();
    }
}
