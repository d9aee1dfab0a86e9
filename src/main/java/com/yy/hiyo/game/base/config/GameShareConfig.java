/*
 * Holds the allowed share platforms as a plain public list of names.
 */
package com.yy.hiyo.game.base.config;

import java.util.List;

/**
 * How a game may be shared: the share platforms by name.
 */
public class GameShareConfig {
    public List<String> shareType;
}
