package com.xiaomi.mgp.sdk.model;

import com.xiaomi.mgp.sdk.utils.PluginsUtil;

import java.io.Serializable;

/**
 * One module of the user centre; Serializable because the list travels in the launching Intent.
 */
public class CenterModel implements Serializable {
    /**
     * The icon and title are looked up from this id through PluginsUtil on every call.
     */
    private int modelId;

    public CenterModel(int modelId) {
        this.modelId = modelId;
    }

    public int getModelId() {
        return modelId;
    }

    public int getIconRes() {
        return PluginsUtil.getModuleIcon(modelId);
    }

    /**
     * This returns a resource id, not the text itself.
     */
    public int getTitleText() {
        return PluginsUtil.getModuleName(modelId);
    }
}
