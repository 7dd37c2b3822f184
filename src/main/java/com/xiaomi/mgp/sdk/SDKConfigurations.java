package com.xiaomi.mgp.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * The values of assets/mi_osdk_configs.properties. The field name configMap is read by reflection
 * from com.peldadex.sdk.platform.PeldaDexPlatform, so it must keep that name.
 */
public class SDKConfigurations {

    private Map<String, String> configMap;

    public SDKConfigurations(Map<String, String> configs) {
        // configs is copied into a new map, so later changes to it do not reach here. null gives
        // an empty map.
        configMap = new HashMap<String, String>();
        if (configs != null) {
            configMap.putAll(configs);
        }
    }

    public String getString(String key) {
        return configMap.get(key);
    }

    /**
     * A missing or non-numeric value throws NumberFormatException.
     */
    public long getLong(String key) {
        return Long.parseLong(configMap.get(key));
    }

    /**
     * Like getLong, a missing or non-numeric value throws NumberFormatException.
     */
    public int getInt(String key) {
        return Integer.parseInt(configMap.get(key));
    }
}
