/*
 * Sends form-encoded POST requests to the SDK server and turns the JSON reply into listener
 * callbacks. synPost copies every JSON key into a form field and adds two fixed fields. It then
 * queues the request on OkHttp's own threads. When the reply arrives, the code reads a {code, msg,
 * data} envelope. Code 0 becomes onSuccess with data, and everything else becomes onFailed with a
 * message. Every callback is posted to the main looper through the shared handler, so listeners
 * may touch views directly.
 */
package com.xiaomi.mgp.sdk.platformsdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.mgp.sdk.platformsdk.PlatformSdk;

import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PFHttpHelper {
    /**
     * A single handler on the main looper, shared by all calls. It moves callbacks off OkHttp's
     * background thread.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Each key of the JSON object becomes one form field holding its string value. A key whose
     * value cannot be read is skipped after its stack trace is printed.
     */
    private static FormBody gennerateBody(JSONObject jsonObject) {
        FormBody.Builder builder = new FormBody.Builder();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                String value = jsonObject.getString(key);
                builder.add(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // These two fields are appended after the caller's keys. FormBody.Builder.add appends
        // rather than replaces, so a caller key with the same name would be sent twice.
        builder.add("appid","YOUR_APP_ID");
        builder.add("area","HKMOTW");
        return builder.build();
    }

    public static void synPost(String url, JSONObject jsonObject, IHttpListener listener) {
        // A new client is built for each call, with 10 s connect and write timeouts and a 30 s
        // read timeout. Nothing is shared between calls.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        // For example, "/misdk/v2/loginbynp" is appended to whatever base URL PlatformSdk returns.
        url = PlatformSdk.getInstance().getBaseUrl() + url;
        final Request request = new Request.Builder()
                .header("Content-Type", "application/x-www-form-urlencoded;charset=utf-8")
                .url(url)
                .post(gennerateBody(jsonObject))
                .build();
        // enqueue returns at once, so synPost returns before either callback has run.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("PlatformSDK","request failed because the network");
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Every transport error is reported as code 404 with the network-error
                        // text, whatever the real cause.
                        listener.onFailed(404,ResourceHelper.getString(PlatformSdk.getInstance().getContext(),"pf_tips_network_error"));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only HTTP 200 parses the body as an envelope. Any other status goes to the last
                // branch.
                if (response.code() == 200) {

                    JSONObject extraJson = null;
                    try {
                        extraJson = new JSONObject(response.body().string());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A body that is not JSON reuses onFailure, so the listener sees the same
                        // 404 network error.
                        onFailure(call, new IOException(e));
                        return;
                    }
                    // optInt gives 0 when "code" is absent, so an envelope without a code is
                    // treated as success.
                    final int code = extraJson.optInt("code");

                    if (code == 0) {
                        final JSONObject finalResult;
                        JSONObject resultJson = null;
                        try {
                            // If "data" is missing or is not an object, resultJson stays null and
                            // onSuccess receives null data.
                            resultJson = extraJson.getJSONObject("data");
                            Log.d("PlatformSDK","request success --> " + request.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        finalResult=resultJson;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(code, finalResult);
                            }
                        });
                    } else {
                        String message = null;
                        try {
                            message = extraJson.getString("msg");
                            Log.d("PlatformSDK","request success but failed -->" + message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Four server codes have their msg replaced by local strings, and 5002 and
                        // 6067 share the account-error text. Other codes keep the server's msg, or
                        // null if msg was missing.
                        switch (code){
                            case 5002:
                                message =ResourceHelper.getString(PlatformSdk.getInstance().getContext(),"pf_tips_account_error");
                                break;
                            case 6018:
                                message =ResourceHelper.getString(PlatformSdk.getInstance().getContext(),"pf_tips_password_error");
                                break;
                            case 6066:
                                message =ResourceHelper.getString(PlatformSdk.getInstance().getContext(),"pf_tips_register_account_check_error");
                                break;
                            case 6067:
                                message =ResourceHelper.getString(PlatformSdk.getInstance().getContext(),"pf_tips_account_error");
                                break;
                        }
                        final String finalMsg = message;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFailed(code, finalMsg);
                            }
                        });
                    }
                } else {
                    response.close();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The listener gets the HTTP status, for example 500, together with
                            // the network-error text.
                            listener.onFailed(response.code(), ResourceHelper.getString(PlatformSdk.getInstance().getContext(),"pf_tips_network_error"));
                        }
                    });
                }

            }
        });
    }

    /**
     * Both methods run on the main thread. onSuccess is only called with code 0.
     */
    public interface IHttpListener {
        void onSuccess(int code, JSONObject data);

        void onFailed(int code, String message);
    }
}
