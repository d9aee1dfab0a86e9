// Stand-in for the base library's unified-config codes, each with the data class its JSON fills.
package com.yy.appbase.unifyconfig;

import com.yy.appbase.unifyconfig.config.AConfigData;
import com.yy.appbase.unifyconfig.config.TeamGameConfigData;
import com.yy.appbase.unifyconfig.config.TeamMultiGameConfigData;

import java.util.function.Supplier;

public enum BssCode {
    TEAM_GAME_CONFIG(TeamGameConfigData::new),
    TEAM_GAME_MULTI_CONFIG(TeamMultiGameConfigData::new);

    final Supplier<AConfigData> factory;

    BssCode(Supplier<AConfigData> factory) {
        this.factory = factory;
    }
}
