/*
 * Receives calls from a game as a message type plus a data map and routes each one to a proxy
 * taken from GameProxyHub. The routes cover metrics, info queries, local storage, file and image
 * download, and network send. dispatchCall first pulls the shared context, seqId and args out of
 * the map, then reads each type's own keys inside the switch. The session context and extra are
 * stored by setters and read only for gameSendData. They should be set before the game sends data,
 * or an empty context and a null extra go out. User-info requests run on YYTaskExecutor; every
 * other handler calls straight through on the caller's thread.
 */
package com.yy.game.gameproxy.gamecallapp;

import com.yy.appbase.core.DefaultController;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.framework.core.Environment;
import com.yy.game.porxy.proxy.GameProxyHub;

import java.util.Map;
import java.util.Vector;

@Deprecated
public class GameCallAppProxy extends DefaultController implements GameCallAppHandler {

    GameProxyHub proxyHub;
    String sessionContext;
    String sessionExtra;

    public GameCallAppProxy(Environment environment, GameProxyHub gameProxyHub) {
        super(environment);
        proxyHub = gameProxyHub;
    }

    @Override
    public void setSessionContext(String context) {
        sessionContext = context;
    }

    @Override
    public void setSessionExtra(String extra) {
        sessionExtra = extra;
    }

    public void reportMetrics(String metricsKey, int costTime, int returnCode) {
        proxyHub.getMetricsReporter().reportReturnCode(metricsKey, costTime, returnCode);
    }

    public void downloadFile(String context, String downloadUrl, String localPath, int priority) {
        proxyHub.getFileProxy().downloadFile(context, downloadUrl, localPath, priority);
    }

    public void getImageData(final String context, final String downloadUrl, final int maxWidth, final int maxHeight) {
        proxyHub.getFileProxy().getImageData(context, downloadUrl, maxWidth, maxHeight);
    }

    @Override
    public void dispatchCall(String msgType, Map<String, Object> data, int statusCode) {
        //把不同种类的数据解析出来，并转发给不同的proxy去处理。
        String context = "";
        // Defaults used when data is null: empty context, seqId 0 and no args.
        long seqId = 0L;
        Object argsObj = new Object();
        Vector<String> args = new Vector<>();
        if(data != null){
            // A map without a context key yields a null context, replacing the empty default.
            context = (String)data.get("context");
            if(data.get("seqId") != null){
                // Any Number is accepted, so an Integer 7 or a Double 7.0 both become 7L.
                seqId = ((Number) data.get("seqId")).longValue();
            }
            argsObj = data.get("args");
        }
        // Args are copied only when the value is a Vector; any other type leaves the list empty.
        if(argsObj instanceof Vector<?>){
            try{
                args.addAll((Vector<String>)argsObj);
            }catch(Exception e){
                MLog.error("GameCallAppProxy", e);
            }
        }
        // Unmatched message types are ignored. Each case reads its own keys straight from data, so
        // those calls expect a non-null map with the keys present.
        switch( msgType ){
            case "reportMetricsReturnCodeWithUri"://性能日志
                reportMetrics((String)data.get("uri"), ((Number) data.get("time")).intValue(), ((Number) data.get("returnCode")).intValue());
                break;
            case "getInfoFromApp":
                getInfoFromApp(context, seqId, args);
                break;
            case "getUserInfoFromApp"://用户信息
                getUserInfoFromApp(context, seqId, args);
                break;
            case "getGameInfoFromApp"://游戏信息
                getGameInfoFromApp(context, seqId, args);
                break;
            case "getDeviceInfoFromApp"://设备信息
                getDeviceInfoFromApp(context, seqId, args);
                break;
            case "gameSaveDataToLocal":
                saveDataToLocal(context, (String)data.get("key"), (String)data.get("jsonData"));
                break;
            case "getImageData":
                getImageData(context, (String)data.get("fileUrl"), ((Number) data.get("scaleWidth")).intValue(), ((Number) data.get("scaleHeight")).intValue());
                break;
            case "gameLoadDataFromLocal":
                loadDataFromLocal(context, (String)data.get("objKey"));
                break;
            case "gameDownloadFile"://下载文件
                String fileUrl = (String)data.get("fileUrl");
                String localFilePath = (String)data.get("localFilePath");
                // Only an Integer priority is used, and negatives fall back to 50. For example, -3
                // becomes 50, 80 stays 80, and a Long 80 is ignored, giving 50.
                int priority = 50;
                if (data.get("priority") instanceof Integer) {
                    priority = (int) data.get("priority");
                    if (priority < 0) {
                        priority = 50;
                    }
                    MLog.debug("GameCallAppProxy", "GAMEDOWNLOAD_FILE priority=%s", priority);
                }
                downloadFile(context, fileUrl, localFilePath, priority);
                break;
            case "gameSendData":
                byte[] header = (byte[])data.get("header");
                byte[] body = (byte[]) data.get("body");
                // The session context, not the per-message one, is sent; null becomes an empty
                // string.
                sendData((sessionContext != null ? sessionContext : ""), header, body, sessionExtra);
                break;
        }
    }

    public void sendData(String context, byte[] header, byte[] body, String data) {
        // The header is decoded to text for the log only when debug logging is on, so the
        // conversion is skipped otherwise.
        if (!MLog.isLogLevelAboveDebug()) {
            MLog.debug("GameCallAppProxy", "[gameSendData] context=%s || header=%s", context, new String(header));
        }
        proxyHub.getNetProxy().sendData(context, header, body, data);
    }

    public void getInfoFromApp(String context, long seqId, Vector<String> args) {
        proxyHub.getInfoProxy().getInfoFromApp(context, seqId, args);
    }

    public void getUserInfoFromApp(final String context, final long seqId, final Vector<String> args) {
        // The lookup runs on the task executor's thread, so the reply reaches the game
        // asynchronously, after dispatchCall has returned.
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                proxyHub.getInfoProxy().getUserInfoFromApp(context, seqId, args);
            }
        });
    }

    public void getGameInfoFromApp(String context, long seqId, Vector<String> args) {
        proxyHub.getInfoProxy().getGameInfoFromApp(context, seqId, args);
    }

    public void getDeviceInfoFromApp(String context, long seqId, Vector<String> args) {
        proxyHub.getInfoProxy().getDeviceInfoFromApp(context, seqId, args);
    }
    
    public void saveDataToLocal(String context, String key, String data) {
        proxyHub.getFileProxy().saveDataToLocal(context, key, data);
    }
    
    public void loadDataFromLocal(String context, String key) {
        proxyHub.getFileProxy().loadDataFromLocal(context, key);
    }
}
