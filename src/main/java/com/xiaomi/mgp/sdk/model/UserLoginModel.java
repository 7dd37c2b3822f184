package com.xiaomi.mgp.sdk.model;

import com.xiaomi.mgp.sdk.utils.PluginsUtil;

/**
 * One row of the login choice: a login channel with its icon and name from PluginsUtil.
 */
public class UserLoginModel {
    private int channelId;

    public UserLoginModel(int channelId) {
        this.channelId = channelId;
    }

    public int getChannelId() {
        return channelId;
    }

    /**
     * These are resource ids from PluginsUtil, the same lookups UserAcquireModel uses.
     */
    public int getChannelIcon() {
        return PluginsUtil.getIcon(channelId);
    }

    public int getChannelName() {
        return PluginsUtil.getName(channelId);
    }
}
