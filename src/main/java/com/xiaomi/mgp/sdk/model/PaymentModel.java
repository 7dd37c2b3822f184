package com.xiaomi.mgp.sdk.model;

import com.xiaomi.mgp.sdk.utils.PluginsUtil;

/**
 * One row of the pay chooser: a pay channel with its icon and name from PluginsUtil.
 */
public class PaymentModel {
    private int channelId;

    public PaymentModel(int channelId) {
        this.channelId = channelId;
    }

    public int getChannelId() {
        return channelId;
    }

    /**
     * Both getters return resource ids that PluginsUtil looks up from channelId on each call.
     */
    public int getChannelIcon() {
        return PluginsUtil.getPayIcon(channelId);
    }

    public int getChannelName() {
        return PluginsUtil.getPayName(channelId);
    }
}
