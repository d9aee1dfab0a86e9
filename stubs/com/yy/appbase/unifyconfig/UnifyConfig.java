// Stand-in for the config server behind the base library: modules register their config parsers, a
// run or test delivers the server's JSON with updateConfig, and a config is served once it has arrived.
package com.yy.appbase.unifyconfig;

import com.yy.appbase.unifyconfig.config.BaseConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UnifyConfig {
    private static final Map<BssCode, BaseConfig> sRegistered = new ConcurrentHashMap<>();
    private static final Map<BssCode, BaseConfig> sArrived = new ConcurrentHashMap<>();

    public static void registerConfig(BaseConfig config) {
        sRegistered.put(config.getBssCode(), config);
        sArrived.remove(config.getBssCode());
    }

    public static void updateConfig(BssCode code, String json) {
        BaseConfig config = sRegistered.get(code);
        if (config != null) {
            config.parseConfig(json);
            sArrived.put(code, config);
        }
    }

    public static BaseConfig getConfigData(BssCode code) {
        return sArrived.get(code);
    }
}
