/*
 * Wraps a protection-config JSON object, reading three keys once with opt getters. RealnameProxy
 * reads only the prompt list, matching its tipPosition and checkType.
 */
package com.xiaomi.mgp.sdk.plugins.protection.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigsModel {
    // 全局配置   是否支持绑定限制 false：不限制，true:限制
    private boolean bindLimit;
    // 实名制纬度区分
    private JSONArray realNameType;
    // 查询到的configs 中的列表数据：List<{checkType,tipPosition}>
    private JSONArray promptPositionList;

    /**
     * Missing keys leave bindLimit false and the arrays null, because optJSONArray returns null
     * for an absent or non-array value.
     */
    public ConfigsModel(JSONObject configsData){
        bindLimit = configsData.optBoolean("bindLimit");
        realNameType = configsData.optJSONArray("realNameType");
        promptPositionList = configsData.optJSONArray("promptPositionList");
    }

    /**
     * Has no setter, so the list stays as read at construction.
     */
    public JSONArray getPromptPositionList() {
        return promptPositionList;
    }

    public JSONArray getRealNameType() {
        return realNameType;
    }

    public boolean isBindLimit() {
        return bindLimit;
    }

    public void setBindLimit(boolean bindLimit) {
        this.bindLimit = bindLimit;
    }

    public void setRealNameType(JSONArray realNameType) {
        this.realNameType = realNameType;
    }
}
