// Stand-in for the proto library's push listener for one server service.
package com.yy.hiyo.proto.callback;

public interface IProtoNotify<T> {
    String serviceName();

    void onNotify(T notify);
}
