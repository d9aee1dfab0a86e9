// Stand-in for the base library's unified config: the JSON the config server sends per code,
// parsed into its data class; what a run or test gives through setConfig.
package com.yy.appbase.unifyconfig;

import com.yy.appbase.unifyconfig.config.AConfigData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UnifyConfig {
    public static final UnifyConfig INSTANCE = new UnifyConfig();
    private final Map<BssCode, AConfigData> mConfigs = new ConcurrentHashMap<>();

    public AConfigData getConfigData(BssCode code) {
        return mConfigs.get(code);
    }

    public void setConfig(BssCode code, String json) {
        AConfigData data = code.factory.get();
        data.parseConfig(json);
        mConfigs.put(code, data);
    }
}
