// Stand-in for the config server behind the base library: modules register their config parsers, a
// run or test delivers the server's JSON with updateConfig, and a config is served once it has arrived.
package com.yy.appbase.unifyconfig;

import com.yy.appbase.unifyconfig.config.AConfigData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UnifyConfig {
    public static final UnifyConfig INSTANCE = new UnifyConfig();
    private static final Map<BssCode, AConfigData> sRegistered = new ConcurrentHashMap<>();
    private static final Map<BssCode, AConfigData> sArrived = new ConcurrentHashMap<>();

    public static void registerConfig(AConfigData config) {
        sRegistered.put(config.getBssCode(), config);
        sArrived.remove(config.getBssCode());
    }

    public static void updateConfig(BssCode code, String json) {
        AConfigData config = sRegistered.get(code);
        if (config != null) {
            config.parseConfig(json);
            sArrived.put(code, config);
        }
    }

    public static AConfigData getConfigData(BssCode code) {
        return sArrived.get(code);
    }
}
