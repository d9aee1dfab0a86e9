// Stand-in for the network library's server-push listener.
package com.yy.hiyo.proto.callback;

public interface IProtoNotify<T> {
    String serviceName();

    void onNotify(T notify);
}
