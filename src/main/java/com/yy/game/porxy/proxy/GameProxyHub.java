/*
 * Serves a legacy game's calls to the app. registerGameCalls installs one LegacyCall per type in
 * CALL_TYPES on the runtime proxy, and each LegacyCall forwards the request map to the
 * GameCallAppHandler, which dispatches it to the proxies here. The proxies answer asynchronously
 * by calling the game back through the environment under the same type, with the call's context
 * and, for info calls, its seqId. onPlayGameStart points the handler's session at the starting
 * game's gid and room, so registerGameCalls must run first for that step to have any effect.
 */
package com.yy.game.porxy.proxy;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Base64;

import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.data.UserInfoBean;
import com.yy.appbase.service.IUserInfoService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.utils.SettingFlags;
import com.yy.game.gameproxy.GameProxyDef;
import com.yy.game.gameproxy.gamecallapp.GameCallAppHandler;
import com.yy.game.metric.MetricReporter;
import com.yy.game.porxy.GameProxyEnvironment;
import com.yy.hago.gamesdk.download.DownloadCallback;
import com.yy.hago.gamesdk.download.GameFileDownloader;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.base.module.jscallappmodule.IComGameCallAppCallBack;
import com.yy.hiyo.game.base.module.jscallappmodule.IGameCallAppHandler;
import com.yy.hiyo.game.service.IGameCenterService;
import com.yy.hiyo.game.service.bean.GamePlayContext;
import com.yy.hiyo.game.service.protocol.GameLifeWrapper;
import com.yy.hiyo.proto.GameDataPacket;
import com.yy.hiyo.proto.ProtoManager;
import com.yy.hiyo.proto.callback.IProtoCallback;
import com.yy.appbase.service.cocosproxy.CocosProxyType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

/**
 * The legacy game proxies: they serve a legacy game's calls to the app (metrics, files, network,
 * the app's info) and answer through the game runtime, under the call's type with its context and
 * seqId. The hub routes the legacy call types of the runtime to the call handler, sets the handler's
 * session when a game starts, and hands out the GameProxyCallback that notifies a legacy game.
 */
public class GameProxyHub extends GameLifeWrapper {
    /**
     * Each type gets its own LegacyCall; a type not listed here is never routed to the handler.
     */
    public static final String[] CALL_TYPES = {"reportMetricsReturnCodeWithUri", "getInfoFromApp",
            "getUserInfoFromApp", "getGameInfoFromApp", "getDeviceInfoFromApp", "gameSaveDataToLocal",
            "gameLoadDataFromLocal", "getImageData", "gameDownloadFile", "gameSendData"};
    /** The settings key prefix of the data that games save. */
    static final String LOCAL_DATA = "game_local_data_";

    private final GameProxyEnvironment proxyEnvironment;
    private final GameProxyCallback gameCallback;
    /**
     * Null until registerGameCalls runs; both LegacyCall.callApp and onPlayGameStart read it.
     */
    private GameCallAppHandler callHandler;
    /**
     * The four proxies are created with the hub and live as long as it. FileProxy and InfoProxy
     * are inner classes, so their replies go out through this hub's environment.
     */
    private final MetricsReporter metricsReporter = new MetricsReporter();
    private final FileProxy fileProxy = new FileProxy();
    private final NetProxy netProxy = new NetProxy();
    private final InfoProxy infoProxy = new InfoProxy();

    public GameProxyHub(GameProxyEnvironment proxyEnvironment, GameProxyCallback gameCallback) {
        this.proxyEnvironment = proxyEnvironment;
        this.gameCallback = gameCallback;
    }

    /** Routes each legacy call type of the game runtime to the handler. */
    public void registerGameCalls(GameCallAppHandler handler) {
        // The handler is stored before any LegacyCall is installed, so an installed call never
        // finds it null.
        callHandler = handler;
        for (String type : CALL_TYPES) {
            proxyEnvironment.getCocosProxy().addGameCallAppHandler(new LegacyCall(type));
        }
    }

    public GameProxyCallback getGameCallback() {
        return gameCallback;
    }

    public MetricsReporter getMetricsReporter() {
        return metricsReporter;
    }

    public FileProxy getFileProxy() {
        return fileProxy;
    }

    public NetProxy getNetProxy() {
        return netProxy;
    }

    public InfoProxy getInfoProxy() {
        return infoProxy;
    }

    /** A game's session: its context is its gid, its extra is its room. */
    @Override
    public void onPlayGameStart(GamePlayContext context) {
        // Before registerGameCalls there is no handler, and the session is left unset.
        if (callHandler != null) {
            // A context without game info gives an empty session context rather than a null gid.
            callHandler.setSessionContext(context.getGameInfo() != null ? context.getGameInfo().getGid() : "");
            callHandler.setSessionExtra(context.getRoomId());
        }
    }

    /**
     * Adds the context to the given map, which must therefore be mutable, and calls the game with
     * DEFAULT_STATUS under the same type the call came in with.
     */
    private void reply(String type, String context, Map<String, Object> params) {
        params.put("context", context);
        proxyEnvironment.callGame(type, params, GameProxyDef.DEFAULT_STATUS);
    }

    /**
     * Reply shape for info calls. For example, getGameInfoFromApp with seqId 7 sends {seqId: 7,
     * data: {gid, gname}, context}.
     */
    private void reply(String type, String context, long seqId, Object data) {
        Map<String, Object> params = new HashMap<>();
        params.put("seqId", seqId);
        params.put("data", data);
        reply(type, context, params);
    }

    /**
     * Adapter for one call type: it reports the same type for both call and callback, no event,
     * and hands each request to the hub's handler.
     */
    private class LegacyCall implements IGameCallAppHandler {
        private final String type;

        LegacyCall(String type) {
            this.type = type;
        }

        @Override
        public String getTypeCallback() {
            return type;
        }

        @Override
        public CocosProxyType getEventCallback() {
            return null;
        }

        @Override
        public String getType() {
            return type;
        }

        @Override
        public CocosProxyType getEvent() {
            return null;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <E> void callApp(E reqJson, IComGameCallAppCallBack callback) {
            // A request that is not a Map reaches the handler as null params; any answer reaches
            // the game later through reply.
            callHandler.dispatchCall(type, reqJson instanceof Map ? (Map<String, Object>) reqJson : null,
                    GameProxyDef.DEFAULT_STATUS);
        }
    }

    public static class MetricsReporter {
        /**
         * The return code is passed on as a string, and the cost time is passed unchanged.
         */
        public void reportReturnCode(String uri, int costTime, int returnCode) {
            MetricReporter.report(uri, costTime, String.valueOf(returnCode));
        }
    }

    /** Downloads, images, and the data a game saves in the settings. */
    public class FileProxy {
        /**
         * Replies once under gameDownloadFile. On success it sends the destination path and code
         * 0; on error it sends a null path and the downloader's code. Progress is not forwarded.
         */
        public void downloadFile(final String context, final String url, String localPath, int priority) {
            GameFileDownloader.getInstance().download(url, localPath, priority, new DownloadCallback() {
                @Override
                public void error(String u, int code, String msg, int tag) {
                    // The reply echoes the url that was requested, not the u the downloader passes
                    // back.
                    reply("gameDownloadFile", context, fileResult(url, null, code));
                }

                @Override
                public void onProgress(String u, long current, long total, int tag) {
                }

                @Override
                public void success(String u, String dest, int tag) {
                    reply("gameDownloadFile", context, fileResult(url, dest, 0));
                }
            });
        }

        /** Answers with the image scaled to the size, as base64 PNG. */
        public void getImageData(final String context, final String url, final int maxWidth, final int maxHeight) {
            // The cache file name comes from the url's hash code, so the same url always maps to
            // the same cache file.
            File dest = new File(RuntimeContext.sApplicationContext.getCacheDir(), "game_image_" + url.hashCode());
            GameFileDownloader.getInstance().download(url, dest.getPath(), 50, new DownloadCallback() {
                @Override
                public void error(String u, int code, String msg, int tag) {
                    reply("getImageData", context, fileResult(url, null, code));
                }

                @Override
                public void onProgress(String u, long current, long total, int tag) {
                }

                @Override
                public void success(String u, String path, int tag) {
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    // Code -1 means the file did not decode as an image, and the reply then has no
                    // imageData.
                    Map<String, Object> result = fileResult(url, null, bitmap == null ? -1 : 0);
                    if (bitmap != null) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        // Scales to exactly maxWidth by maxHeight without keeping the aspect
                        // ratio, and createScaledBitmap throws if either size is 0 or less. PNG is
                        // lossless, so the quality of 100 is ignored.
                        Bitmap.createScaledBitmap(bitmap, maxWidth, maxHeight, true).compress(Bitmap.CompressFormat.PNG, 100, out);
                        // NO_WRAP keeps the base64 text on a single line with no newlines.
                        result.put("imageData", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
                    }
                    reply("getImageData", context, result);
                }
            });
        }

        public void saveDataToLocal(String context, String key, String data) {
            // Stored under LOCAL_DATA plus the key, e.g. key "best" becomes game_local_data_best;
            // nothing is sent back to the game.
            SettingFlags.setStringValue(LOCAL_DATA + key, data);
        }

        public void loadDataFromLocal(String context, String key) {
            Map<String, Object> result = new HashMap<>();
            result.put("objKey", key);
            // A key that was never saved answers with an empty string as jsonData.
            result.put("jsonData", SettingFlags.getStringValue(LOCAL_DATA + key, ""));
            reply("gameLoadDataFromLocal", context, result);
        }

        /**
         * Common reply body of the file calls; localFilePath is null everywhere except after a
         * successful download.
         */
        private Map<String, Object> fileResult(String url, String localPath, int code) {
            Map<String, Object> result = new HashMap<>();
            result.put("fileUrl", url);
            result.put("localFilePath", localPath);
            result.put("code", code);
            return result;
        }
    }

    /** Sends a game's data to the game server. */
    public static class NetProxy {
        public void sendData(String context, byte[] header, byte[] body, String data) {
            // Nothing is sent back to the game. Both retry hooks log and return false, so a
            // timeout or an error is not retried.
            ProtoManager.getInstance().sendRpc(new GameDataPacket(context, header, body, data), new IProtoCallback<Object>() {
                @Override
                public boolean retryWhenTimeout(boolean canRetry) {
                    MLog.error("GameProxyHub", "sendData timeout");
                    return false;
                }

                @Override
                public boolean retryWhenError(boolean canRetry, String reason, int code) {
                    MLog.error("GameProxyHub", "sendData error %s", reason);
                    return false;
                }
            });
        }
    }

    /** The app's, the user's, the game's and the device's facts that a game asks for. */
    public class InfoProxy {
        /** Each asked key among uid, lang and country, with its value ("" for others). */
        public void getInfoFromApp(String context, long seqId, Vector<String> args) {
            Map<String, Object> info = new HashMap<>();
            // An unknown key maps to "", and a repeated key keeps a single entry. uid is a number
            // while the other values are strings, e.g. [uid, foo] gives {uid: the account uid,
            // foo: ""}.
            for (String key : args) {
                info.put(key, "uid".equals(key) ? AccountUtil.getUid() : "lang".equals(key) ? Locale.getDefault().getLanguage()
                        : "country".equals(key) ? Locale.getDefault().getCountry() : "");
            }
            reply("getInfoFromApp", context, seqId, info);
        }

        /** The profiles of the uids asked for, or of the user when none is. */
        public void getUserInfoFromApp(final String context, final long seqId, Vector<String> args) {
            List<Long> uids = new ArrayList<>();
            for (String uid : args) {
                // Each arg must parse as a long; a non-numeric arg throws NumberFormatException
                // before any lookup is made.
                uids.add(Long.parseLong(uid));
            }
            // No args means the current account's uid.
            if (uids.isEmpty()) {
                uids.add(AccountUtil.getUid());
            }
            // The reply is sent from the service's callback, with the users in the order the
            // service returns them.
            ServiceManagerProxy.getService(IUserInfoService.class).getUserInfo(uids, list -> {
                List<Map<String, Object>> users = new ArrayList<>();
                for (UserInfoBean user : list) {
                    Map<String, Object> item = new HashMap<>();
                    item.put("uid", user.getUid());
                    item.put("nick", user.getNick());
                    item.put("avatar", user.getAvatar());
                    users.add(item);
                }
                reply("getUserInfoFromApp", context, seqId, users);
            });
        }

        /** The game being played: its gid and name. */
        public void getGameInfoFromApp(String context, long seqId, Vector<String> args) {
            // With no game playing, data is an empty map rather than null.
            GameInfo game = ServiceManagerProxy.getService(IGameCenterService.class).getCurPlayingGame();
            Map<String, Object> info = new HashMap<>();
            if (game != null) {
                info.put("gid", game.getGid());
                info.put("gname", game.getGname());
            }
            reply("getGameInfoFromApp", context, seqId, info);
        }

        public void getDeviceInfoFromApp(String context, long seqId, Vector<String> args) {
            Map<String, Object> info = new HashMap<>();
            // The same three fields are sent whatever args are passed.
            info.put("model", Build.MODEL);
            info.put("osVersion", Build.VERSION.RELEASE);
            info.put("lang", Locale.getDefault().getLanguage());
            reply("getDeviceInfoFromApp", context, seqId, info);
        }
    }
}
