// Stand-in for the game runtime (Cocos or web) behind ICocosProxyService: keeps the handlers the app
// registers, routes a game's call to the handler of its type or event, and keeps what the app sends.
package com.yy.hago.gamesdk;

import android.text.TextUtils;

import com.yy.appbase.service.cocosproxy.CocosProxyType;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.hago.gamesdk.download.DownloadCallback;
import com.yy.hago.gamesdk.interfaces.IFileFunction;
import com.yy.hiyo.game.base.module.appcallgamemodle.AppNotifyGameDefine;
import com.yy.hiyo.game.base.module.jscallappmodule.IComGameCallAppCallBack;
import com.yy.hiyo.game.base.module.jscallappmodule.IGameCallAppHandler;
import com.yy.hiyo.game.service.ICocosProxyService;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipFile;

public class GameEngine implements ICocosProxyService {
    /** One call or notification from the app to the game: its name (type or event) and data. */
    public static class Sent {
        public final String name;
        public final Object data;
        public final long id;

        Sent(String name, Object data, long id) {
            this.name = name;
            this.data = data;
            this.id = id;
        }
    }

    private final List<IGameCallAppHandler> mHandlers = new CopyOnWriteArrayList<>();
    public final List<Sent> sent = new CopyOnWriteArrayList<>();
    private IFileFunction mFileFunction = new SdkFileFunction();

    /** The file access the runtime uses; the app may wrap the runtime's own. */
    public IFileFunction getFileFunction() {
        return mFileFunction;
    }

    public void setFileFunction(IFileFunction fileFunction) {
        mFileFunction = fileFunction;
    }

    /** The game asks the runtime for a file. */
    public void downloadFile(String url, String dest, DownloadCallback callback) {
        mFileFunction.downloadFile(url, dest, callback, 0);
    }

    @Override
    public void addGameCallAppHandler(IGameCallAppHandler handler) {
        mHandlers.add(handler);
    }

    @Override
    public void removeGameCallAppHandler(IGameCallAppHandler handler) {
        mHandlers.remove(handler);
    }

    @Override
    public void addGameTypeMessageHandler(IGameCallAppHandler handler) {
        addGameCallAppHandler(handler);
    }

    @Override
    public void callGameFunction(String context, long uid, CocosProxyType type, Object data) {
        sent.add(new Sent(String.valueOf(type), data, uid));
    }

    @Override
    public void appNotifyGame(String context, int notifyType, Object data) {
        sent.add(new Sent(String.valueOf(notifyType), data, 0));
    }

    @Override
    public void callGameWithType(String type, Map<String, Object> params, int status) {
        sent.add(new Sent(type, params, status));
    }

    @Override
    public void notifyGame(String data, AppNotifyGameDefine define, long id) {
        sent.add(new Sent(String.valueOf(define), data, id));
    }

    /** The game calls the app by type; false when no handler has that type. */
    public boolean gameCall(String type, Object reqJson, long id) {
        return route(type, null, reqJson, id);
    }

    /** The game calls the app by event; false when no handler has that event. */
    public boolean gameCall(CocosProxyType event, Object reqJson, long id) {
        return route(null, event, reqJson, id);
    }

    private boolean route(String type, CocosProxyType event, Object reqJson, long id) {
        for (IGameCallAppHandler handler : mHandlers) {
            boolean match = type != null ? type.equals(handler.getType()) : event == handler.getEvent();
            if (match) {
                handler.callApp(reqJson, new IComGameCallAppCallBack() {
                    @Override
                    public long getId() {
                        return id;
                    }

                    @Override
                    public void callGame(Object data) {
                        String name = TextUtils.isEmpty(handler.getTypeCallback())
                                ? String.valueOf(handler.getEventCallback()) : handler.getTypeCallback();
                        sent.add(new Sent(name, data, id));
                    }
                });
                return true;
            }
        }
        return false;
    }

    /** The runtime's own file access: downloads a URL into a file, reads a file out of a zip package. */
    static class SdkFileFunction implements IFileFunction {
        @Override
        public void downloadFile(String filePath, String dest, DownloadCallback callback, int tag) {
            YYTaskExecutor.execute(() -> {
                try (InputStream in = new URL(filePath).openStream(); OutputStream out = new FileOutputStream(dest)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buffer)) > 0; done += n) {
                        out.write(buffer, 0, n);
                    }
                    callback.onProgress(filePath, done, done, tag);
                    callback.success(filePath, dest, tag);
                } catch (IOException e) {
                    callback.error(filePath, -1, e.getMessage(), tag);
                }
            });
        }

        @Override
        public void fileNotInManifest(int tag) {
            MLog.warn("GameEngine", "file not in manifest, tag %d", tag);
        }

        @Override
        public void onGetFileFail(String filePath, int tag, int code, String msg) {
            MLog.warn("GameEngine", "get file %s failed: %d %s", filePath, code, msg);
        }

        @Override
        public void onGetFileSuccess(String filePath, String dest, int tag, boolean isFromCache) {
            MLog.info("GameEngine", "got file %s", filePath);
        }

        @Override
        public void onProgress(String url, long current, long total, int tag) {
        }

        @Override
        public byte[] readFileTextInPKG(String pkgFullPath, String filePathInPKG) {
            try (ZipFile zip = new ZipFile(pkgFullPath)) {
                try (InputStream in = zip.getInputStream(zip.getEntry(filePathInPKG))) {
                    return in.readAllBytes();
                }
            } catch (IOException | RuntimeException e) {
                return null;
            }
        }
    }
}
