// Stand-in for the base library's config codes.
package com.yy.appbase.unifyconfig;

public enum BssCode {
    GAME_SHORT_CUT, TEAM_GAME_CONFIG, TEAM_GAME_MULTI_CONFIG
}
