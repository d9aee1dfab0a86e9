/*
 * Lists the video events that the app pushes to a game through notifyGame and
 * notifyGameWithOutRegister.
 */
package com.yy.hiyo.game.base.module.appcallgamemodle;

/** The notifications that the app sends to a game without the game registering for them. */
public enum AppNotifyGameDefine {
    StartVideo, PauseVideo, ResumeVideo, StopVideo, ErrorVideo, LoadingVideo
}
