// Stand-in for the game server connection: a request goes to the server handler that a run or test
// installs and its answer comes back through the request's callback on the main thread; with no
// handler the request fails through the callback.
package com.yy.hiyo.proto;

import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.hiyo.proto.callback.IProtoCallback;

import java.util.concurrent.atomic.AtomicLong;

import common.Header;

public class ProtoManager {
    /** The server's part: answers a request (null: no answer). */
    public interface ServerHandler {
        Object onRequest(Object request);
    }

    private static final ProtoManager sInstance = new ProtoManager();
    private final AtomicLong seq = new AtomicLong();
    private volatile ServerHandler serverHandler;

    public static ProtoManager getInstance() {
        return sInstance;
    }

    public void setServerHandler(ServerHandler handler) {
        serverHandler = handler;
    }

    public Header getHeader(String sname) {
        return new Header.Builder().sname(sname).seqid(seq.incrementAndGet()).build();
    }

    @SuppressWarnings("unchecked")
    public <T> void send(T request, IProtoCallback<T> callback) {
        final ServerHandler handler = serverHandler;
        YYTaskExecutor.postToMainThread(() -> {
            if (handler == null) {
                callback.retryWhenError(false, "no server", -1);
                return;
            }
            Object answer = handler.onRequest(request);
            if (answer != null) {
                callback.onResponse((T) answer);
            }
        });
    }
}
