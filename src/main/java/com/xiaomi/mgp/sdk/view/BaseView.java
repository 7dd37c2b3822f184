package com.xiaomi.mgp.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import com.xiaomi.mgp.sdk.utils.ActionTransfor;

/**
 * A screen shown inside a host activity; built from the host and the intent that started it.
 */
public class BaseView extends FrameLayout {
    protected Activity mContext;
    /**
     * The starting intent is kept because post_data_action reads the request from it.
     */
    protected Intent mIntent;

    public BaseView(Activity context, Intent intent) {
        super(context);
        mContext = context;
        mIntent = intent;
    }

    /**
     * Answers the request this screen was started with (ActionTransfor.post_action_request).
     */
    public void post_data_action(Activity context, ActionTransfor.ActionResult result, int code) {
        // context becomes the host passed to the callback. The request comes from mIntent, not
        // from context.
        ActionTransfor.post_data_action(context, mIntent, result, code);
    }

    /**
     * context must be an Activity. Anything else throws ClassCastException.
     */
    public void finishActivity(Context context) {
        ((Activity) context).finish();
    }
}
