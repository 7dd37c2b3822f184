package com.xiaomi.mgp.sdk.utils;

import com.xiaomi.mgp.sdk.utils.net.Connection;

import org.json.JSONObject;

/**
 * Posts the params as an encrypted request. Each call runs on a new thread, because
 * Connection.execute prepares a Looper and blocks; the listener is called on the main thread.
 */
public class HttpSender {

    /**
     * Despite the name, this returns at once. The post runs on the new thread.
     */
    public static void sendSynPost(final String url, final JSONObject params, final HttpListener listener) {
        // Each call gets a new thread, with no pool or limit.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Connection connection = new Connection();
                connection.setUrlString(url);
                connection.execute(params, listener, true);
            }
        }).start();
    }
}
