/*
 * Starts and stops the module's sounds, each named by a key.
 */
package com.yy.hiyo.game.service;

/**
 * Plays the game module's sounds by key.
 */
public interface IGameAudioService {
    void play(String key);

    void stopAudio(String key);
}
