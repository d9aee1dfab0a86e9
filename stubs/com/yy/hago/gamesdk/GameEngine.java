// Stand-in for the game runtime (Cocos or web) behind ICocosProxyService: keeps the handlers the app
// registers, routes a game's call to the handler of its type or event, and keeps what the app sends.
package com.yy.hago.gamesdk;

import android.text.TextUtils;

import com.yy.appbase.service.cocosproxy.CocosProxyType;
import com.yy.hiyo.game.base.module.appcallgamemodle.AppNotifyGameDefine;
import com.yy.hiyo.game.base.module.jscallappmodule.IComGameCallAppCallBack;
import com.yy.hiyo.game.base.module.jscallappmodule.IGameCallAppHandler;
import com.yy.hiyo.game.service.ICocosProxyService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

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
}
