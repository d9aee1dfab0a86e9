/*
 * Holds the keys of two downloadable animations, the new tag and the game mode guide, as shared
 * constants.
 */
package com.yy.game;

import com.yy.hiyo.dyres.inner.DResource;

/**
 * The module's dynamic (downloaded) resources.
 */
public class GameResources {
    public static final DResource NEW_TAG_ANIM = new DResource("game_new_tag_anim");
    public static final DResource GUIDE_ANIM = new DResource("game_mode_guide_anim");
}
