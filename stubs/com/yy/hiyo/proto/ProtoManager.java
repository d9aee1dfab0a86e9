// Stand-in for the network library's game-server connection: a server push given to push() goes,
// on the main thread, to the listeners registered for its service.
package com.yy.hiyo.proto;

import android.os.Handler;
import android.os.Looper;

import com.yy.hiyo.proto.callback.IProtoNotify;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProtoManager {
    private static final ProtoManager sInstance = new ProtoManager();
    private final List<IProtoNotify> mNotifies = new CopyOnWriteArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static ProtoManager getInstance() {
        return sInstance;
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
        mMainHandler.post(() -> {
            for (IProtoNotify notify : mNotifies) {
                if (serviceName.equals(notify.serviceName())) {
                    notify.onNotify(message);
                }
            }
        });
    }
}
