/*
 * Describes one channel on the bind screen: its id, its bind status, and the icon and name
 * resources that PluginsUtil maps to that id.
 */
package com.xiaomi.mgp.sdk.model;

import com.xiaomi.mgp.sdk.utils.PluginsUtil;

/**
 * One channel of the account bind screen with its bind status.
 */
public class UserAcquireModel {
    public static final int STATUS_NOT_BIND = 0;
    public static final int STATUS_HAS_BIND = 1;

    private int channelId;
    /**
     * Holds STATUS_NOT_BIND (0) or STATUS_HAS_BIND (1); the constructor does not check the value.
     */
    private int status;
    private String userId;

    public UserAcquireModel(int channelId, int status) {
        this.channelId = channelId;
        this.status = status;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getStatus() {
        return status;
    }

    public int getIcon() {
        return PluginsUtil.getIcon(channelId);
    }

    public int getName() {
        return PluginsUtil.getName(channelId);
    }

    public String getUserId() {
        return userId;
    }
}
