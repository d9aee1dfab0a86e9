// Stand-in for the base library's unified-config data base class.
package com.yy.appbase.unifyconfig.config;

public abstract class AConfigData {
    public abstract void parseConfig(String json);
}
