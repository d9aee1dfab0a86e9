// Stand-in for the proto module's server-push listener, registered per service name.
package com.yy.hiyo.proto.callback;

public interface IProtoNotify<T> {
    String serviceName();

    void onNotify(T notify);
}
