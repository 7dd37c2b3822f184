package com.xiaomi.mgp.sdk.utils;

import android.app.Activity;

/**
 * Answer of a screen started with ActionTransfor.post_action_request; activity is the screen's
 * host activity.
 */
public interface ActionTransforCallback {
    /**
     * action carries the caller's data together with the result and code the screen set.
     */
    void onAction(Activity activity, DataAction action);
}
