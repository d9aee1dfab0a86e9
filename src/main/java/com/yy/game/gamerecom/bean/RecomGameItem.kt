package com.yy.game.gamerecom.bean

/**
 * An item recommended when a game exits: a channel or a game.
 */
interface RecomGameItem
