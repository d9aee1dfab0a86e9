// Stand-in for the base library's server config, under its other name (see AConfigData).
package com.yy.appbase.unifyconfig.config;

public abstract class BaseConfig extends AConfigData {
}
