// Stand-in for the honor module: answers with the head frames a run or test gives it, otherwise nothing.
package com.yy.appbase.service;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class HonorService implements IHonorService {
    private final ConcurrentHashMap<Long, List<Integer>> frames = new ConcurrentHashMap<>();

    public void setHeadFrames(long uid, List<Integer> list) {
        frames.put(uid, list);
    }

    @Override
    public void getSingleHeadFrame(long uid, OnGetHeadFrameCallback callback) {
        List<Integer> list = frames.get(uid);
        if (list != null) {
            callback.onGetHeadFrameSuccess(list);
        }
    }
}
