// Stand-in for the proto module's connection to the game server: a request goes to the server
// handler that a run or test installs and its answer comes back through the request's callback on
// the main thread (no answer is a timeout, no handler or a thrown error is an error); a push is
// delivered to the IProtoNotify registered for its service.
package com.yy.hiyo.proto;

import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.hiyo.proto.callback.IProtoCallback;
import com.yy.hiyo.proto.callback.IProtoNotify;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import common.Header;

public class ProtoManager {
    /** The game server's part: answers a request, or null when it never answers. */
    public interface Server {
        Object answer(Object request) throws Exception;
    }

    private static final ProtoManager sInstance = new ProtoManager();
    private final List<IProtoNotify<?>> mNotifies = new CopyOnWriteArrayList<>();
    private final AtomicLong mSeq = new AtomicLong();
    private volatile Server mServer;

    public static ProtoManager getInstance() {
        return sInstance;
    }

    public void setServer(Server server) {
        mServer = server;
    }

    /** A new connection: no server handler, no push listeners. */
    public void reset() {
        mServer = null;
        mNotifies.clear();
    }

    public Header getHeader(String serviceName) {
        return new Header.Builder().sname(serviceName).seqid(mSeq.incrementAndGet()).build();
    }

    public void registerNotify(IProtoNotify<?> notify) {
        if (!mNotifies.contains(notify)) {
            mNotifies.add(notify);
        }
    }

    public void unregisterNotify(IProtoNotify<?> notify) {
        mNotifies.remove(notify);
    }

    /** A server push for the service: every IProtoNotify registered for it gets it. */
    @SuppressWarnings("unchecked")
    public void push(String serviceName, Object notify) {
        for (IProtoNotify n : mNotifies) {
            if (serviceName.equals(n.serviceName())) {
                n.onNotify(notify);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T> void send(final T request, final IProtoCallback<T> callback) {
        final Server server = mServer;
        YYTaskExecutor.postToMainThread(() -> {
            if (server == null) {
                callback.retryWhenError(false, "no server", -1);
                return;
            }
            Object answer;
            try {
                answer = server.answer(request);
            } catch (Exception e) {
                callback.retryWhenError(false, String.valueOf(e.getMessage()), -1);
                return;
            }
            if (answer == null) {
                callback.retryWhenTimeout(false);
            } else {
                callback.onResponse((T) answer);
            }
        });
    }
}
