// Stand-in for the game server behind the proto module: a request goes to the server handler that a
// run or test installs, and its answer comes back on the main thread through the request's callback;
// a server push given to push() goes, on the main thread, to the listeners registered for its service.
package com.yy.hiyo.proto;

import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.hiyo.proto.callback.IProtoCallback;
import com.yy.hiyo.proto.callback.IProtoNotify;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import common.Header;

public class ProtoManager {
    /** The server's part: an answer, null for no answer (a timeout), or an exception for an error. */
    public interface ServerHandler {
        Object onRequest(Object request) throws Exception;
    }

    private static final ProtoManager sInstance = new ProtoManager();
    private final List<Object> mSent = new CopyOnWriteArrayList<>();
    private volatile ServerHandler mServer;
    private final List<IProtoNotify> mNotifies = new CopyOnWriteArrayList<>();
    private final AtomicLong mSeq = new AtomicLong();

    public static ProtoManager getInstance() {
        return sInstance;
    }

    public void setServerHandler(ServerHandler server) {
        mServer = server;
    }

    /** A new connection: no server handler, no push listeners, nothing sent. */
    public void reset() {
        mServer = null;
        mNotifies.clear();
        mSent.clear();
    }

    /** The header of a new request to the service. */
    public Header getHeader(String serviceName) {
        return new Header.Builder().sname(serviceName).seqid(mSeq.incrementAndGet()).build();
    }

    /** Every request sent, oldest first. */
    public List<Object> getSentRequests() {
        return mSent;
    }

    @SuppressWarnings("unchecked")
    public <REQ, RES> void sendRpc(REQ request, final IProtoCallback<RES> callback) {
        mSent.add(request);
        final ServerHandler server = mServer;
        Object answer;
        Exception error = null;
        try {
            answer = server == null ? null : server.onRequest(request);
        } catch (Exception e) {
            answer = null;
            error = e;
        }
        final Object response = answer;
        final String reason = server == null ? "no server" : error == null ? null : String.valueOf(error.getMessage());
        YYTaskExecutor.postToMainThread(() -> {
            if (reason != null) {
                callback.retryWhenError(false, reason, -1);
            } else if (response == null) {
                callback.retryWhenTimeout(false);
            } else {
                callback.onResponse((RES) response, 0L, "");
            }
        });
    }

    public <T> void send(T request, IProtoCallback<T> callback) {
        sendRpc(request, callback);
    }

    public void registerNotify(IProtoNotify notify) {
        if (!mNotifies.contains(notify)) {
            mNotifies.add(notify);
        }
    }

    public void unregisterNotify(IProtoNotify notify) {
        mNotifies.remove(notify);
    }

    /** The server pushes a message of the given service. */
    @SuppressWarnings("unchecked")
    public void push(final String serviceName, final Object message) {
        YYTaskExecutor.postToMainThread(() -> {
            for (IProtoNotify notify : mNotifies) {
                if (serviceName.equals(notify.serviceName())) {
                    notify.onNotify(message);
                }
            }
        });
    }
}
