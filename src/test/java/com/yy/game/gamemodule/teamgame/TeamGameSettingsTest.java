package com.yy.game.gamemodule.teamgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.appbase.unifyconfig.BssCode;
import com.yy.appbase.unifyconfig.UnifyConfig;
import com.yy.framework.core.Environment;
import com.yy.game.GameLauncherActivity;
import com.yy.game.R;
import com.yy.game.bean.GameDataModel;
import com.yy.game.gamemodule.teamgame.teammatch.model.invite.InviteInfo;
import com.yy.game.gamemodule.teamgame.teammatch.provider.TeamGameConfigProvider;
import com.yy.game.gamemodule.teamgame.teammatch.provider.TeamMatchGameProvider;
import com.yy.game.service.GameInfoService;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.service.IGameInfoService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class TeamGameSettingsTest {
    private Environment env;
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        env = Robolectric.buildActivity(GameLauncherActivity.class).setup().get().getEnvironment();
        server.start();
        System.setProperty("yy.http.base", server.url("/").toString().replaceAll("/$", ""));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void singleModeSettingsComeFromTheTeamGameConfig() {
        UnifyConfig.updateConfig(BssCode.TEAM_GAME_CONFIG, "[{\"gid\":\"land\",\"mGameBackShow\":false,"
                + "\"bgUrl\":\"p.png\",\"bgUrlLandscape\":\"l.png\",\"shareUrl\":\" http://share \",\"shareTitle\":\"Join\","
                + "\"shareImageUrl\":\"i.png\",\"shareContent\":\"c\",\"shareSubtitle\":\"s\"}]");
        GameInfo land = new GameInfo("land", "Land");
        land.setScreenDire(2);
        ((GameInfoService) ServiceManagerProxy.getService(IGameInfoService.class)).putGameInfo(land);
        TeamGameConfigProvider provider = new TeamGameConfigProvider(env, "land", R.drawable.wolf_match_window_bg);

        assertFalse(provider.isGameBackShow("land"));
        assertTrue(provider.isGameBackShow("other"));
        assertEquals("l.png", provider.getBgUrl("land"));
        assertEquals("", provider.getBgUrl("other"));
        InviteInfo invite = provider.getInviteData();
        assertEquals("http://share", invite.getUrl());
        assertEquals("land", invite.getGameId());
        assertEquals("Join", invite.getTitle());
        assertEquals("i.png", invite.getIcon());
    }

    @Test
    public void multiModeSettingsFollowTheChosenTemplate() {
        UnifyConfig.updateConfig(BssCode.TEAM_GAME_MULTI_CONFIG, "[{\"gid\":\"multi\",\"gamebackbtnshow\":0,"
                + "\"modeCenterGuide\":\"Pick a mode\",\"templateList\":[{\"id\":1,\"shareurl\":\"u1\"},{\"id\":2,\"shareurl\":\"u2\"}]}]");
        TeamMatchGameProvider provider = new TeamMatchGameProvider(env, "multi", R.drawable.wolf_match_window_bg, 2);

        assertEquals("u2", provider.getInviteData().getUrl());
        provider.onGameModeChanged(1);
        assertEquals("u1", provider.getInviteData().getUrl());
        provider.onGameModeChanged(7);
        assertEquals("u1", provider.getInviteData().getUrl());
        assertFalse(provider.isGameBackShow("multi"));
        assertTrue(provider.isGameBackShow("other"));
        assertEquals("Pick a mode", provider.getGameSubtitle("multi"));
        assertNull(provider.getGameSubtitle("other"));
    }

    @Test
    public void winAndPlayCountsComeOverHttp() throws Exception {
        TeamGameConfigProvider single = new TeamGameConfigProvider(env, "w1");
        assertEquals(0, single.getPlayCount("w1").getTotalCount());
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"totalCount\":5,\"winCount\":3}}"));
        single.requestGameWinData("w1");
        await(() -> single.getPlayCount("w1").getWinCount() == 3);
        assertEquals(5, single.getPlayCount("w1").getTotalCount());
        assertEquals("w1", server.takeRequest().getRequestUrl().queryParameter("gid"));

        TeamMatchGameProvider multi = new TeamMatchGameProvider(env, "w2", 0, 1);
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"totalCount\":9,\"winCount\":4}}"));
        multi.updateMultiMode("w2", 3);
        await(() -> GameDataModel.mModePlayedMap.get("w2") != null);
        assertEquals(4, multi.getMultiModePlay("w2", 3).getWinCount());
        assertEquals("3", server.takeRequest().getRequestUrl().queryParameter("submode"));
    }
}
