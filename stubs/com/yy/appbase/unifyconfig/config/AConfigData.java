// Stand-in for the base library's server config: a module's parser of its config JSON.
package com.yy.appbase.unifyconfig.config;

import com.yy.appbase.unifyconfig.BssCode;

public abstract class AConfigData {
    public abstract BssCode getBssCode();

    public abstract void parseConfig(String config);
}
