/*
 * Sends a JSON POST to the URL set through setUrlString and reports the outcome to an HttpListener
 * on the main thread. execute calls doPost, which can wrap the body in an RSA-encrypted, signed
 * envelope built by generateBodyParam. doPost runs the call synchronously with OkHttp and records
 * the outcome as a NetworkSuccessStatus in a RequestResult. execute then decrypts the data field
 * of a successful reply with the client private key and calls either onSuccess or onFailed.
 */
package com.xiaomi.mgp.sdk.utils.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.commoncomponent.apimonitor.okhttp.ApiMonitorEventListenerFactory;
import com.xiaomi.mgp.sdk.BelvaNixSdk;
import com.xiaomi.mgp.sdk.constants.UrlPath;
import com.xiaomi.mgp.sdk.utils.HttpListener;
import com.xiaomi.mgp.sdk.utils.RSAHelper;
import com.xiaomi.mgp.sdk.utils.SignUtils;
import com.xiaomi.mgp.sdk.utils.StampUtils;

import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Connection {

    private static final int MAX_TRY_COUNT = 3;
    private static final int CONN_TIME_OUT = 10000;
    private static final int READ_TIME_OUT = 8000;
    private static final int RESULT_TYPE_SUCCESS = 0;
    private static final int RESULT_TYPE_FAILURE = 1;
    private static final int RESULT_TYPE_TIME_OUT = 2;
    private int mTryCount;
    private String mUrlString;
    /**
     * Bound to the main looper, so every listener callback runs on the UI thread whatever thread
     * execute was called on.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Each client built in doPost reports its call events to this factory.
     */
    private ApiMonitorEventListenerFactory apiMonitorEventListenerFactory = new ApiMonitorEventListenerFactory(null,null);

    /**
     * Post请求
     */
    private RequestResult doPost(JSONObject paramsMap, HttpListener listener, boolean hasEncrypted) {

        RequestResult requestResult = new RequestResult();
        // Encrypted requests carry credentials, so only the plain ones are logged.
        if (!hasEncrypted) {
            Log.e("BelvaNixSDK", paramsMap.toString());
        }

        Response response = null;

        try {
            /**
             * 检查URL
             */
            if (null == mUrlString) {
                requestResult.mStatus = NetworkSuccessStatus.URL_NONE;
                return requestResult;
            }

            String paramsJsonStr = "";
            if (paramsMap != null) {
                paramsJsonStr = paramsMap.toString();
            }
            // With encryption on, the plain JSON becomes the data field of an envelope, and the
            // envelope is what gets posted.
            if (hasEncrypted) {
                paramsJsonStr = generateBodyParam(paramsJsonStr);
            }

            URL url = new URL(mUrlString);
            MediaType mediaType = MediaType.parse("application/json");
            // A new client is built for each call, with a 10 s connect timeout, an 8 s read
            // timeout and the RetryInterceptor in its chain.
            OkHttpClient client = new OkHttpClient.Builder().eventListenerFactory(apiMonitorEventListenerFactory).connectTimeout(CONN_TIME_OUT, TimeUnit.MILLISECONDS).readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS).addInterceptor(new RetryInterceptor()).build();
            RequestBody body = RequestBody.create(mediaType, paramsJsonStr);
            Request request = new Request.Builder().url(url).post(body).build();
            // Blocks the calling thread until a response arrives or a timeout fires.
            response = client.newCall(request).execute();

            if (response.code() == 200) {
                requestResult.mStatus = NetworkSuccessStatus.OK;
            } else {
                Log.e("BelvaNixSDK", "url：" + mUrlString + "\n***【Post failed】***");
                Log.e("BelvaNixSDK",response.code() + " ： rsp code");
                requestResult.mStatus = NetworkSuccessStatus.NOT_OK;
            }
            // The body is read for non-200 replies too, but execute only uses it when the status
            // is OK.
            requestResult.mContent = response.body().string();
        } catch (SocketTimeoutException e) {
            // Only socket timeouts become IO_ERROR. Any other failure, such as a malformed URL or
            // an encryption or JSON error from generateBodyParam, becomes NO_ANYMORE.
            requestResult.mStatus = NetworkSuccessStatus.IO_ERROR;
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("BelvaNixSDK", "url：" + mUrlString + "\n***【Exception error】***");
            requestResult.mStatus = NetworkSuccessStatus.NO_ANYMORE;
        } finally {
            // Closing releases the response's connection; by this point the body has already been
            // copied into mContent.
            if (null != response) {
                try {
                    response.close();
                    Log.e("TAG","POST close");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return requestResult;
    }

    /**
     * 生成RSA加密参数
     */
    private static String generateBodyParam(String plain) throws JSONException {
        // The whole plain JSON is encrypted with the server's public key before it goes into data.
        String data = RSAHelper.encryptByPublicKey(plain, BelvaNixSdk.getInstance().getServerPublicKey());
        JSONObject jsonBody = new JSONObject();
        jsonBody.put("appid", BelvaNixSdk.getInstance().getAppId());
        jsonBody.put("timestamp", StampUtils.timestamp());
        // timestamp and nonce each read the clock separately, so their times can differ by a
        // millisecond or more.
        jsonBody.put("nonce", StampUtils.randstamp(UrlPath.getInstance().canTouristLogin()));
        jsonBody.put("sdkVersion", 1);
        jsonBody.put("data", data);
        // Signs the five fields sorted by key, as appid=…&data=…&nonce=…&sdkVersion=1&timestamp=…
        // followed by the appkey, and adds the digest as sign.
        SignUtils.encStr(jsonBody);
        return jsonBody.toString();
    }

    /**
     * 执行HTTP请求
     */
    public void execute(JSONObject paramsMap, final HttpListener listener, boolean hasEncrypted) {
        // Looper.prepare throws if the calling thread already has a looper. execute must therefore
        // run on a thread that has none, which rules out the main thread and a second call on the
        // same thread.
        Looper.prepare();
        RequestResult result = doPost(paramsMap, listener, hasEncrypted);
        if (result != null && result.getStatus() == NetworkSuccessStatus.IO_ERROR) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // This 404 is a fixed client-side code, not the HTTP status.
                    listener.onFailed(404,"网络开小差啦");
                }
            });
        } else if (result != null && result.getStatus() == NetworkSuccessStatus.OK) {
            try {
                JSONObject jsonObject = new JSONObject(result.getContent());
                final int code = jsonObject.getInt("code");
                final String desc = jsonObject.getString("desc");
                JSONObject data = null;
                // Only code 1 counts as success; a missing code, desc or data key throws and lands
                // in the 999 branch.
                if (jsonObject.getInt("code") == 1) {
                    String resJson = jsonObject.getString("data");
                    // A JSON null data field reads back as the string null, in which case
                    // onSuccess receives a null data object.
                    if (!"null".equals(resJson)) {
                        String dataJson = RSAHelper.decryptByPrivateKey(resJson, BelvaNixSdk.getInstance().getClientPrivateKey());
                        data = new JSONObject(dataJson);
                        Log.e("BelvaNixSDK", "url：" + mUrlString + "\n***【Post Success】***");
                    }
                    // Copied to a final local because the anonymous Runnable can only capture
                    // effectively final variables.
                    final JSONObject finalData = data;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(code, finalData, desc);
                        }
                    });
                } else {
                    Log.e("BelvaNixSDK", "url：" + mUrlString + "\n***【Post Success but wrong】***" + result.getContent());
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailed(code, desc);
                        }
                    });
                }
            } catch (Exception e) {
                // Parse failures of the body, missing keys and decryption failures all end up here
                // and are reported as 999.
                Log.e("BelvaNixSDK", "url：" + mUrlString + "\n***【Post Success but wrong】***" + result.getContent());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailed(999, "json decode error");
                    }
                });
            }
        } else {
            // NOT_OK, NO_ANYMORE and URL_NONE all reach the listener as the same 404 failure as a
            // timeout.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailed(404,"网络开小差啦");
                }
            });
        }
    }

    /**
     * 设置URL String
     *
     * @param urlString
     */
    public void setUrlString(String urlString) {
        this.mUrlString = urlString;
    }
}
