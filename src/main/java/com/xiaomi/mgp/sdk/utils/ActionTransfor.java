package com.xiaomi.mgp.sdk.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts a screen (a view key shown in a host activity) with a DataAction and keeps the callback
 * until the screen answers through post_data_action.
 */
public class ActionTransfor {

    public enum ActionResult {
        ACTION_OK,
        ACTION_CANCEL,
        ACTION_FORWARD
    }

    /**
     * Keyed by requestId. post_data_action only reads an entry, so one request can be answered
     * more than once with the same callback.
     */
    private static final Map<Integer, ActionTransforCallback> callbacks = new HashMap<Integer, ActionTransforCallback>();
    /**
     * Ids start at 1 and grow by one per request. The static map and counter exist only in this
     * process.
     */
    private static int nextRequestId = 1;

    public static void post_action_request(Activity context, String viewKey, Class<?> activityClass,
                                           DataAction request, ActionTransforCallback callback) {
        post_action_request(context, false, activityClass, viewKey, request, callback);
    }

    public static void post_action_request(Activity context, boolean isForced, Class<?> activityClass,
                                           String viewKey, DataAction request, ActionTransforCallback callback) {
        // The id is set before the request is parcelled, so the screen's copy carries it back to
        // find the callback.
        request.requestId = nextRequestId++;
        callbacks.put(request.requestId, callback);

        Bundle bundle = new Bundle();
        bundle.putParcelable("action_request", request);
        Intent intent = new Intent(context, activityClass);
        intent.putExtra(ViewsClassKey.CLASS_KEY, viewKey);
        intent.putExtra("action_bundle", bundle);
        intent.putExtra("isForced", isForced);
        context.startActivity(intent);
    }

    /**
     * Called by a screen with the intent it was started with: hands the result to the waiting
     * callback, with the host activity.
     */
    public static void post_data_action(Activity host, Intent intent, ActionResult result, int code) {
        Bundle bundle = intent.getBundleExtra("action_bundle");
        if (bundle == null) {
            return;
        }
        // Without the class loader, the bundle cannot unparcel DataAction.
        bundle.setClassLoader(DataAction.class.getClassLoader());
        DataAction action = bundle.getParcelable("action_request");
        if (action == null) {
            return;
        }
        // A request with no waiting callback (for example, an empty map in a new process) is
        // dropped without any answer.
        ActionTransforCallback callback = callbacks.get(action.requestId);
        if (callback == null) {
            return;
        }
        action.result = result;
        action.code = code;
        callback.onAction(host, action);
    }
}
