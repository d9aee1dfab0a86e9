package com.yy.hiyo.game.service;

public interface IGameAudioService {
    void play(String key);
}
