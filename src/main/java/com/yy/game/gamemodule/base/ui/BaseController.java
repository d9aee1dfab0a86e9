/*
 * Keeps a room part's listener and environment, and takes the context from the environment once,
 * when the controller is built.
 */
package com.yy.game.gamemodule.base.ui;

import android.content.Context;

import com.yy.framework.core.Environment;

/**
 * A small controller of a part of the game room: its listener and the room's context.
 */
public class BaseController {
    protected final Object mListener;
    protected final Environment mEnvironment;
    protected final Context mContext;

    public BaseController(Object listener, Environment environment) {
        mListener = listener;
        mEnvironment = environment;
        mContext = environment.getContext();
    }
}
