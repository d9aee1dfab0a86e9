// Stand-in for the game server's connection: a request goes to the server handler that a test or run
// installs for its type, and the answer comes back on the main thread through the request's callback.
package com.yy.hiyo.proto;

import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.hiyo.proto.callback.IProtoCallback;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProtoManager {
    private static final ProtoManager sInstance = new ProtoManager();

    /** The server's part for one request type. */
    public interface ServerHandler {
        Answer answer(Object request);
    }

    /** What the server does with a request: a message with its code, an error, or no answer in time. */
    public static final class Answer {
        final Object message;
        final long code;
        final String msg;
        final String errorReason;
        final int errorCode;
        final boolean timeout;

        private Answer(Object message, long code, String msg, String errorReason, int errorCode, boolean timeout) {
            this.message = message;
            this.code = code;
            this.msg = msg;
            this.errorReason = errorReason;
            this.errorCode = errorCode;
            this.timeout = timeout;
        }

        public static Answer response(Object message, long code, String msg) {
            return new Answer(message, code, msg, null, 0, false);
        }

        public static Answer error(String reason, int code) {
            return new Answer(null, 0, null, reason, code, false);
        }

        public static Answer timeout() {
            return new Answer(null, 0, null, null, 0, true);
        }
    }

    private final Map<Class<?>, ServerHandler> mHandlers = new ConcurrentHashMap<>();
    private final List<Object> mSent = new CopyOnWriteArrayList<>();

    public static ProtoManager getInstance() {
        return sInstance;
    }

    public static boolean isSuccessCode(long code) {
        return code == 0;
    }

    public void setServerHandler(Class<?> requestType, ServerHandler handler) {
        mHandlers.put(requestType, handler);
    }

    public List<Object> getSentRequests() {
        return mSent;
    }

    public <T> void sendRpc(Object request, IProtoCallback<T> callback) {
        deliver(request, callback, true);
    }

    @SuppressWarnings("unchecked")
    private <T> void deliver(final Object request, final IProtoCallback<T> callback, final boolean canRetry) {
        mSent.add(request);
        YYTaskExecutor.postToMainThread(() -> {
            ServerHandler handler = mHandlers.get(request.getClass());
            Answer answer = handler == null ? Answer.error("no server", -1) : handler.answer(request);
            if (answer.timeout) {
                if (callback.retryWhenTimeout(canRetry) && canRetry) {
                    deliver(request, callback, false);
                }
            } else if (answer.errorReason != null) {
                if (callback.retryWhenError(canRetry, answer.errorReason, answer.errorCode) && canRetry) {
                    deliver(request, callback, false);
                }
            } else {
                callback.onResponse((T) answer.message, answer.code, answer.msg);
            }
        });
    }
}
