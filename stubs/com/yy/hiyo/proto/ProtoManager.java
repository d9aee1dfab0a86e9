// Stand-in for the proto channel to the game server: a request goes to the server handler that a run
// or test installs, and its answer comes back on the main thread through the request's callback (no
// handler: an error; no answer: a timeout); a push goes to the IProtoNotify registered for its service.
package com.yy.hiyo.proto;

import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.hiyo.proto.callback.IProtoCallback;
import com.yy.hiyo.proto.callback.IProtoNotify;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProtoManager {
    /** The server side: answers a request, or returns null to leave it unanswered. */
    public interface Server {
        Answer onRequest(Object request);
    }

    public static class Answer {
        public final Object message;
        public final long code;
        public final String msg;

        public Answer(Object message, long code, String msg) {
            this.message = message;
            this.code = code;
            this.msg = msg;
        }
    }

    private static final ProtoManager sInstance = new ProtoManager();
    private final List<IProtoNotify<?>> notifies = new CopyOnWriteArrayList<>();
    private volatile Server server;

    public static ProtoManager getInstance() {
        return sInstance;
    }

    public static boolean isSuccessCode(long code) {
        return code == 0;
    }

    public void setServer(Server server) {
        this.server = server;
    }

    @SuppressWarnings("unchecked")
    public <T> void sendRpc(Object request, IProtoCallback<T> callback) {
        Server current = server;
        YYTaskExecutor.postToMainThread(() -> {
            if (current == null) {
                callback.retryWhenError(false, "no server", -1);
                return;
            }
            Answer answer = current.onRequest(request);
            if (answer == null) {
                if (callback.retryWhenTimeout(true)) {
                    sendRpc(request, callback);
                }
            } else {
                callback.onResponse((T) answer.message, answer.code, answer.msg);
            }
        });
    }

    public void registerNotify(IProtoNotify<?> notify) {
        if (!notifies.contains(notify)) {
            notifies.add(notify);
        }
    }

    public void unregisterNotify(IProtoNotify<?> notify) {
        notifies.remove(notify);
    }

    /** The server pushes a message of a service to the listeners registered for it, on the main thread. */
    @SuppressWarnings("unchecked")
    public void push(String serviceName, Object message) {
        YYTaskExecutor.postToMainThread(() -> {
            for (IProtoNotify<?> notify : notifies) {
                if (serviceName.equals(notify.serviceName())) {
                    ((IProtoNotify<Object>) notify).onNotify(message);
                }
            }
        });
    }
}
