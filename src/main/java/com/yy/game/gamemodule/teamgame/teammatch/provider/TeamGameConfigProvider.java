/*
 * Supplies per-game team-match settings by reading the unified team-game config entry and picking
 * the item for a game id, with fallback values when the config or item is missing. The share
 * getters and getInviteData use the gid fixed at construction, while the other lookups take a game
 * id argument. Win and play counts live in the shared static map GameDataModel.mGamePlayedMap.
 * getPlayCount creates an entry on demand, and requestGameWinData fills it from an HTTP response
 * and then posts a GAME_WIN_DATA_UPDATE notification carrying the gid. The background drawable
 * comes from the resource id passed to the three-argument constructor, or else from a fixed color.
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
import com.yy.appbase.unifyconfig.config.TeamGameConfigData;
import com.yy.base.logger.MLog;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.URLUtils;
import com.yy.framework.core.Environment;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.game.bean.GameDataModel;
import com.yy.game.bean.GamePlayCountBean;
import com.yy.game.bean.GameWinData;
import com.yy.game.bean.MultiModePlayBean;
import com.yy.game.gamemodule.teamgame.teammatch.model.invite.InviteInfo;
import com.yy.game.gamemodule.teamgame.teammatch.services.TeamGameService;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.base.gamemode.GameModeInfo;
import com.yy.hiyo.game.service.IGameInfoService;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class TeamGameConfigProvider extends DefaultController implements TeamGameService {
    /**
     * Game id used by the share getters and getInviteData. If it stays empty, getGameConfigItem
     * returns null and every share value falls back to "".
     */
    String gid = "";
    /**
     * Built lazily on the first getInviteData call and reused afterwards, so later config changes
     * are not reflected in it.
     */
    InviteInfo inviteData = null;
    /**
     * -1 means no resource was given; getBackgroundDrawable treats any value <= 0 as unset.
     */
    private int bgResId = -1;

    public TeamGameConfigProvider(Environment environment, String gid, int resId) {
        super(environment);
        this.gid = gid;
        bgResId = resId;
    }

    /**
     * Leaves bgResId at -1, so getBackgroundDrawable returns the fallback color.
     */
    public TeamGameConfigProvider(Environment environment, String gid) {
        super(environment);
        this.gid = gid;
    }

    @Override
    public GameInfo getGameInfo() {
        // Looks up the gid given at construction, not a caller-supplied id.
        final IGameInfoService service = getServiceManager().getService(IGameInfoService.class);

        return service.getGameInfoByGid(gid);
    }

    @Override
    public boolean isGuideEnabled(String gameId) {
        TeamGameConfigData.GameConfigItem item = getGameConfigItem(gameId);
        if (item != null)
            return item.getGuideSwitch();
        else
            return false;
    }

    @Override
    public String getBgUrl(String gameId) {
        final IGameInfoService service = getServiceManager().getService(IGameInfoService.class);
        GameInfo info = service.getGameInfoByGid(gameId);

        TeamGameConfigData.GameConfigItem item = getGameConfigItem(gameId);
        if (item != null) {
            // A screen direction of 2 selects the landscape URL. A missing GameInfo falls back to
            // the portrait URL.
            boolean isLand = info == null ? false : info.getScreenDire() == 2;
            return isLand ? item.getBgUrlLandscape() : item.getBgUrl();
        } else
            return "";
    }

    @Override
    public boolean isBgNinePatch(String gameId) {
        TeamGameConfigData.GameConfigItem item = getGameConfigItem(gameId);
        if (item != null) {
            return item.getBgUrlNinePatch();
        } else
            return false;
    }

    @Override
    public String getGuideUrl(String gameId) {
        TeamGameConfigData.GameConfigItem item = getGameConfigItem(gameId);
        return item != null ? item.getGuideUrl() : "";
    }

    @Override
    public boolean isGameBackShow(String gameId) {
        TeamGameConfigData.GameConfigItem item = getGameConfigItem(gameId);
        // Unlike the other getters, a missing config item defaults to true here.
        return item != null ? item.ismGameBackShow() : true;
    }

    public String getShareUrl() {
        TeamGameConfigData.GameConfigItem item = getGameConfigItem(gid);
        // Only the share URL goes through URLUtils.replaceUrl; the other share fields are returned
        // as stored.
        return item != null ? URLUtils.replaceUrl(item.getShareUrl()) : "";
    }

    public String getShareTitle() {
        TeamGameConfigData.GameConfigItem item = getGameConfigItem(gid);
        return item != null ? item.getShareTitle() : "";
    }

    public String getShareSubtitle() {
        TeamGameConfigData.GameConfigItem item = getGameConfigItem(gid);
        return item != null ? item.getShareSubtitle() : "";
    }

    public String getShareImageUrl() {
        TeamGameConfigData.GameConfigItem item = getGameConfigItem(gid);
        return item != null ? item.getShareImageUrl() : "";
    }

    public String getShareContent() {
        TeamGameConfigData.GameConfigItem item = getGameConfigItem(gid);
        return item != null ? item.getShareContent() : "";
    }

    @Override
    public InviteInfo getInviteData() {
        // Uses the share URL, title and image (as the icon) plus gid; the subtitle and content are
        // not included.
        if (inviteData == null)
            inviteData = InviteInfo.newBuilder()
                    .url(getShareUrl())
                    .gameId(gid)
                    .title(getShareTitle())
                    .icon(getShareImageUrl())
                    .build();

        return inviteData;
    }

    /**
     * Returns null when the config is not loaded, is not a TeamGameConfigData, or gid is null or
     * empty; every getter above depends on this null path. The parameter shadows the gid field.
     */
    public TeamGameConfigData.GameConfigItem getGameConfigItem(String gid) {
        AConfigData configData = UnifyConfig.INSTANCE.getConfigData(BssCode.TEAM_GAME_CONFIG);
        if (configData instanceof TeamGameConfigData) {
            if (StringUtils.isNotEmpty(gid)) {
                return ((TeamGameConfigData) configData).getGame(gid);
            }

        }
        return null;
    }

    @Override
    public void requestGameWinData(String gid) {
        Map<String, Object> params = new HashMap<>();
        // Uses the parameter gid, not the field, both in the request and in the map key below.
        params.put("gid", gid);

        HttpUtil.httpReq(UriProvider.GAME_GET_GAME_WIN_DATA, params, 1, new INetRespCallback<GameWinData>() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String response, BaseResponseBean<GameWinData> responseBean, int id) {
                // Only successful responses touch the shared map; on any other outcome, stored
                // counts stay as they were.
                if (responseBean.isSuccess()) {
                    GamePlayCountBean bean = GameDataModel.mGamePlayedMap.get(gid);

                    // An empty payload returns before the notification, so listeners are not told
                    // of an update.
                    if (responseBean.data == null) {
                        MLog.error("TeamGameDataModel", "组队游戏获取游戏战绩数据为空");
                        return;
                    }

                    // With no entry yet, a new bean is stored; otherwise the existing bean is
                    // updated in place, so holders of a bean from getPlayCount see the new counts.
                    if (bean == null) {
                        GamePlayCountBean playCountBean = new GamePlayCountBean();
                        playCountBean.setGid(gid);
                        playCountBean.setTotalCount(responseBean.data.getTotalCount());
                        playCountBean.setWinCount(responseBean.data.getWinCount());

                        GameDataModel.mGamePlayedMap.put(gid, playCountBean);
                    } else {
                        bean.setTotalCount(responseBean.data.getTotalCount());
                        bean.setWinCount(responseBean.data.getWinCount());
                    }
                    // Posted only after the map is updated, so listeners reading getPlayCount(gid)
                    // get the new numbers.
                    NotificationCenter.getGlobalInstance().notify(new Notification(NotificationIdDef.GAME_WIN_DATA_UPDATE, gid));
                }
            }
        });
    }

    @Override
    public GamePlayCountBean getPlayCount(String gid) {
        // Never returns null: a missing entry is created with only the gid set and stored in the
        // shared map before it is returned.
        if (GameDataModel.mGamePlayedMap.get(gid) == null) {
            GamePlayCountBean bean = new GamePlayCountBean();
            bean.setGid(gid);
            GameDataModel.mGamePlayedMap.put(gid, bean);
        }

        return GameDataModel.mGamePlayedMap.get(gid);
    }

    @Override
    public Drawable getBackgroundDrawable() {
        if (bgResId <= 0) {
            // Fallback is an opaque solid color, 0xFF041022 in ARGB.
            return new ColorDrawable(0xFF041022);
        } else {
            return ResourceUtils.getDrawable(bgResId);
        }
    }


    /**
     * This and the mode-related methods below return null or do nothing, so callers must handle
     * null mode info, null multi-mode data and a null subtitle.
     */
    @Override
    public GameModeInfo getGameModeInfo() {
        return null;
    }

    @Override
    public void onGameModeChanged(int newGamemode) {

    }

    @Override
    public MultiModePlayBean getMultiModePlay(String gameId, int gamemode) {
        return null;
    }

    @Override
    public void updateMultiMode(String gameId, int newGamemode) {

    }

    @Override
    public String getGameSubtitle(String gid) {
        return null;
    }
}
