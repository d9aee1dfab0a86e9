/*
 * Checks how team-game settings reach the match page. Per-game JSON pushed through UnifyConfig
 * feeds TeamGameConfigProvider (single mode) and TeamMatchGameProvider (multi mode), and their
 * answers for back button, background, subtitle and invite data are asserted directly. Win and
 * play counts come from HTTP answers queued on a MockWebServer, which serves them in the order
 * they were queued. Each test builds a GameLauncherActivity under Robolectric and points
 * yy.http.base at the server before any provider exists. The UI tests open the page through
 * TeamMatchUiTest.openTeamPage and poll the main looper until the fetched text appears.
 */
package com.yy.game.gamemodule.teamgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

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
import com.yy.game.gamemodule.teamgame.teammatch.ui.TeamMatchWindow;
import com.yy.game.service.GameInfoService;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.base.gamemode.GameModeInfo;
import com.yy.hiyo.game.service.IGameInfoService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class TeamGameSettingsTest {
    /**
     * Built fresh for each test; its Environment is what every provider here is constructed with.
     */
    private GameLauncherActivity activity;
    private Environment env;
    /**
     * One server per test instance: answers queued with enqueue are served in order, and
     * takeRequest hands back the recorded requests one by one, blocking until one arrives.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(GameLauncherActivity.class).setup().get();
        env = activity.getEnvironment();
        server.start();
        // The trailing slash is stripped from the server URL before it is stored as yy.http.base.
        // This runs in setUp, before any test creates a provider, and the later takeRequest calls
        // expect the providers' requests to land on this server.
        System.setProperty("yy.http.base", server.url("/").toString().replaceAll("/$", ""));
    }

    @After
    public void tearDown() throws Exception {
        // Shut down after every test so no queued answer outlives the test that queued it.
        server.shutdown();
    }

    /**
     * Polls for up to 250 rounds of 20 ms, about 5 s, idling the main looper each round so
     * callbacks posted to the main thread get to run. On timeout it returns quietly and the
     * caller's next assertion reports the failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void singleModeSettingsComeFromTheTeamGameConfig() {
        // Config for gid land only. shareUrl has spaces on both ends so that trimming can be
        // checked, and mGameBackShow false is what the first assertion reads back.
        UnifyConfig.updateConfig(BssCode.TEAM_GAME_CONFIG, "[{\"gid\":\"land\",\"mGameBackShow\":false,"
                + "\"bgUrl\":\"p.png\",\"bgUrlLandscape\":\"l.png\",\"shareUrl\":\" http://share \",\"shareTitle\":\"Join\","
                + "\"shareImageUrl\":\"i.png\",\"shareContent\":\"c\",\"shareSubtitle\":\"s\"}]");
        GameInfo land = new GameInfo("land", "Land");
        // With screen direction 2 registered for the game, getBgUrl is expected to return
        // bgUrlLandscape (l.png) rather than bgUrl (p.png).
        land.setScreenDire(2);
        ((GameInfoService) ServiceManagerProxy.getService(IGameInfoService.class)).putGameInfo(land);
        // The provider is created only after both the config and the GameInfo are in place.
        TeamGameConfigProvider provider = new TeamGameConfigProvider(env, "land", R.drawable.wolf_match_window_bg);

        assertFalse(provider.isGameBackShow("land"));
        // A gid with no config entry falls back to showing the back button and to an empty
        // background URL.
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
        // Two templates, ids 1 and 2, each with its own share URL; gamebackbtnshow is given as the
        // number 0, not a boolean.
        UnifyConfig.updateConfig(BssCode.TEAM_GAME_MULTI_CONFIG, "[{\"gid\":\"multi\",\"gamebackbtnshow\":0,"
                + "\"modeCenterGuide\":\"Pick a mode\",\"templateList\":[{\"id\":1,\"shareurl\":\"u1\"},{\"id\":2,\"shareurl\":\"u2\"}]}]");
        // The last argument picks template 2 up front, so the first invite uses u2.
        TeamMatchGameProvider provider = new TeamMatchGameProvider(env, "multi", R.drawable.wolf_match_window_bg, 2);

        assertEquals("u2", provider.getInviteData().getUrl());
        provider.onGameModeChanged(1);
        assertEquals("u1", provider.getInviteData().getUrl());
        // Mode 7 matches no template, so the template chosen before stays in use and the URL
        // remains u1.
        provider.onGameModeChanged(7);
        assertEquals("u1", provider.getInviteData().getUrl());
        assertFalse(provider.isGameBackShow("multi"));
        assertTrue(provider.isGameBackShow("other"));
        assertEquals("Pick a mode", provider.getGameSubtitle("multi"));
        // Only the configured gid gets the modeCenterGuide subtitle; any other gid gets null, not
        // an empty string.
        assertNull(provider.getGameSubtitle("other"));
    }

    @Test
    public void winAndPlayCountsComeOverHttp() throws Exception {
        // Before any request is made, the count object for w1 already exists with a total of 0.
        TeamGameConfigProvider single = new TeamGameConfigProvider(env, "w1");
        assertEquals(0, single.getPlayCount("w1").getTotalCount());
        // The answer is queued before requestGameWinData so the server has it ready, and await
        // waits until the win count of 3 has arrived before the total is checked.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"totalCount\":5,\"winCount\":3}}"));
        single.requestGameWinData("w1");
        await(() -> single.getPlayCount("w1").getWinCount() == 3);
        assertEquals(5, single.getPlayCount("w1").getTotalCount());
        // The first recorded request shows that the game id travels as the gid query parameter.
        assertEquals("w1", server.takeRequest().getRequestUrl().queryParameter("gid"));

        // This provider uses template 1. Completion of updateMultiMode is detected by the static
        // GameDataModel.mModePlayedMap gaining an entry for w2.
        TeamMatchGameProvider multi = new TeamMatchGameProvider(env, "w2", 0, 1);
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"totalCount\":9,\"winCount\":4}}"));
        multi.updateMultiMode("w2", 3);
        await(() -> GameDataModel.mModePlayedMap.get("w2") != null);
        assertEquals(4, multi.getMultiModePlay("w2", 3).getWinCount());
        // The second recorded request is the multi-mode one, and its mode of 3 travels as submode.
        assertEquals("3", server.takeRequest().getRequestUrl().queryParameter("submode"));
    }

    /**
     * Each call queues exactly one count answer for one request, in order. A test therefore calls
     * it once per expected fetch and before the action that triggers that fetch.
     */
    private void answerCounts(int total, int win) {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"totalCount\":" + total + ",\"winCount\":" + win + "}}"));
    }

    /**
     * Waits until the view shows the wanted text, then returns what it actually shows, so on
     * timeout assertEquals prints the real text instead of just failing.
     */
    private static String shown(TextView view, String text) throws InterruptedException {
        await(() -> text.equals(view.getText().toString()));
        return view.getText().toString();
    }

    @Test
    public void teamPageShowsTheConfigsBackgroundGuideBackButtonAndCounts() throws Exception {
        // A real 4x4 PNG on disk gives the page a background it can load from a file path. Its
        // width in the result tells whether it was drawn as-is or stretched.
        File bg = File.createTempFile("page", ".png");
        try (FileOutputStream out = new FileOutputStream(bg)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // guideSwitch true with a guideUrl is what the tv_rules assertion relies on;
        // bgUrlNinePatch is absent, so the plain picture is used.
        UnifyConfig.updateConfig(BssCode.TEAM_GAME_CONFIG, "[{\"gid\":\"ui\",\"guideSwitch\":true,\"guideUrl\":\"g.png\","
                + "\"bgUrl\":\"" + bg + "\"}]");
        // Queued before the page opens, because opening it fetches the counts at once.
        answerCounts(5, 3);
        TeamMatchWindow window = TeamMatchUiTest.openTeamPage(activity);

        assertEquals("Won 3 of 5", shown(window.findViewById(R.id.tv_counts), "Won 3 of 5"));
        // a picture keeps its own size; a nine-patch stretches over the page
        assertEquals(4, ((BitmapDrawable) window.getBackground()).getBitmap().getWidth());
        assertTrue(window.findViewById(R.id.tv_rules).isShown());
        assertEquals(View.GONE, window.findViewById(R.id.tv_back).getVisibility());

        // Back closes this page before the config is swapped, so the second open reads the
        // nine-patch setting and its count fetch is served by the second queued answer.
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        UnifyConfig.updateConfig(BssCode.TEAM_GAME_CONFIG, "[{\"gid\":\"ui\",\"bgUrlNinePatch\":true,\"bgUrl\":\"" + bg + "\"}]");
        answerCounts(5, 3);
        window = TeamMatchUiTest.openTeamPage(activity);
        // Drawn as a nine-patch, the same 4-pixel picture is expected to come back as wide as the
        // screen.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels,
                ((BitmapDrawable) window.getBackground()).getBitmap().getWidth());
    }

    @Test
    public void multiModePageShowsTheChosenModesCounts() throws Exception {
        // Queued before opening, because the page requests counts for its first mode as soon as it
        // opens.
        answerCounts(8, 2);
        TeamMatchWindow window = TeamMatchUiTest.openTeamPage(activity, new GameModeInfo(1, "Classic", 4, true),
                new GameModeInfo(2, "Quick", 2, true));
        TextView counts = window.findViewById(R.id.tv_counts);
        assertEquals("Won 2 of 8", shown(counts, "Won 2 of 8"));
        // openTeamPage starts the match in the first mode's id, so the first fetch carries submode
        // 1.
        assertEquals("1", server.takeRequest().getRequestUrl().queryParameter("submode"));

        // The answer for the next fetch is queued before the mode change that triggers that fetch.
        answerCounts(9, 4);
        window.findViewById(R.id.tv_mode).performClick();
        // frame lets the mode popup appear before its Quick entry is looked up.
        TeamMatchUiTest.frame();
        TeamMatchUiTest.withText(window, "Quick").performClick();
        assertEquals("Won 4 of 9", shown(counts, "Won 4 of 9"));
        // The second recorded request belongs to the newly picked mode, id 2.
        assertEquals("2", server.takeRequest().getRequestUrl().queryParameter("submode"));
    }
}
