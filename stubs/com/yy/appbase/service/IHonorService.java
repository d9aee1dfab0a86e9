// Stand-in for the honor module's service: a user's head frames.
package com.yy.appbase.service;

public interface IHonorService {
    void getSingleHeadFrame(long uid, OnGetHeadFrameCallback callback);
}
