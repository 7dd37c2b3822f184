/*
 * Runs one HTTP GET or POST with OkHttp and reports the outcome as a RequestResult. A caller sets
 * the method, content type, retry flag and any extra parameters, then calls execute. execute
 * checks connectivity, runs the GET or POST routine and, with retry on, repeats a failed attempt.
 * Extra parameters are put into the URL only for GET, and are also available as JSON or a sorted
 * query string. Each attempt builds a new OkHttpClient with 10-second connect and read timeouts
 * and the same monitoring listener factory; only a 200 response counts as OK.
 */
package com.peldadex.sdk.utils.network;

import android.text.TextUtils;

import com.commoncomponent.apimonitor.okhttp.ApiMonitorEventListenerFactory;
import com.peldadex.sdk.SDKTools;
import com.peldadex.sdk.PeldaDexSDK;
import com.peldadex.sdk.log.Log;

import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class Connection {

    private static final String TAG = "Connection";

    private ApiMonitorEventListenerFactory apiMonitorEventListenerFactory;

    private static final int CONN_TIME_OUT = 10 * 1000;

    private static final int READ_TIME_OUT = 10 * 1000;

    /**
     * With retry enabled, a failed request is repeated at most this many times, so there are up to
     * four attempts in all. The count lives in mTryCount and is not reset between execute calls on
     * the same instance.
     */
    private static final int MAX_TRY_COUNT = 3;

    private static final String CONTENT_TYPE_JSON = "application/json";
    private static final String CONTENT_TYPE_URLENCODE = "application/x-www-form-urlencoded";

    /**
     * Taken from the last response received; it stays 0 until a response arrives.
     */
    private int mResponseCode;

    private String mUrlString;

    private URL mUrl;

    private ConcurrentMap<String, String> mParamters = new ConcurrentHashMap<String, String>();

    private boolean isGet = true;

    // 是否开启重试
    private boolean isEnableRetry = false;
    // 重试次数
    private int mTryCount;

    /**
     * The latest attempt's call, kept so cancelRequest can cancel it while it runs.
     */
    private Call mCall = null;
    // 是否拼装Url
    private boolean needHandlerUrl = false;

    private ContentType mContentType = ContentType.URLENCODED;

    /**
     * A null or empty URL throws RuntimeException; nothing is sent until execute.
     */
    public Connection(String url) {
        apiMonitorEventListenerFactory = new ApiMonitorEventListenerFactory(null,null);
        if (TextUtils.isEmpty(url)) {
            throw new RuntimeException("Connection request url is null");
        }
        mUrlString = url;
    }

    private RequestResult doGet() {
        RequestResult result = new RequestResult();

        // Only GET appends the added parameters, once: a retry finds them in the URL already.
        if (needHandlerUrl) {
            handlerUrl();
            needHandlerUrl = false;
        }

        Response response = null;
        try {
            mUrl = new URL(mUrlString);
            Log.e(TAG, "Connection Url=" + mUrlString);

            OkHttpClient okHttpClient = new OkHttpClient.Builder().eventListenerFactory(apiMonitorEventListenerFactory)
                    .connectTimeout(CONN_TIME_OUT, TimeUnit.MILLISECONDS)
                    .readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS).build();

            Request request = new Request.Builder().url(mUrl).method("GET", null).build();

            mCall = okHttpClient.newCall(request);

            response = mCall.execute();

            mResponseCode = response.code();

            // Any code other than 200, other 2xx codes included, maps to IO_ERROR, which is also
            // the status that triggers a retry.
            if (mResponseCode == 200) {
                result.mContent = response.body().string();

                Log.e(TAG, "Content=" + result.mContent);

                result.mStatus = NetworkSuccessStatus.OK;
            } else {
                Log.e(TAG, "Connection errMsg=" + response.body().string());
                result.mStatus = NetworkSuccessStatus.IO_ERROR;
            }
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            result.mStatus = NetworkSuccessStatus.IO_ERROR;
        } catch (Throwable e) {
            e.printStackTrace();
            result.mStatus = NetworkSuccessStatus.IO_ERROR;
        } finally {
            try {
                if (response != null) {
                    response.close();
                }
                if (mCall != null) {
                    mCall.cancel();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return result;
    }

    private RequestResult doPost(String params) {
        RequestResult result = new RequestResult();

        // handlerUrl returns at once when isGet is false, which holds on this path, so the URL is
        // posted as given and any added parameters must travel in params.
        handlerUrl();

        MediaType contentType = null;

        // The media type comes only from mContentType; URLENCODED, the default, maps to form
        // encoding.
        if (mContentType == ContentType.JSON) {
            contentType = MediaType.parse(CONTENT_TYPE_JSON);
        } else {
            contentType = MediaType.parse(CONTENT_TYPE_URLENCODE);
        }

        Response response = null;

        try {
            URL url = new URL(mUrlString);

            OkHttpClient okclient = new OkHttpClient.Builder().eventListenerFactory(apiMonitorEventListenerFactory)
                    .connectTimeout(CONN_TIME_OUT, TimeUnit.MILLISECONDS)
                    .readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS).build();

            RequestBody requestBody = RequestBody.create(contentType, params);

            Request request = new Request.Builder().url(url).post(requestBody).build();

            mCall = okclient.newCall(request);

            Log.e(TAG, "Connection Url=" + mUrlString + ",post=" + params);

            response = mCall.execute();

            mResponseCode = response.code();
            if (mResponseCode == 200) {
                String content = response.body().string();
                result.mStatus = NetworkSuccessStatus.OK;
                result.mContent = content;

                Log.e(TAG, "Connection POST url=" + mUrlString);
                Log.e(TAG, "Connection POST params=" + params);
                Log.e(TAG, "Connection POST result=" + content);
            } else {
                result.mStatus = NetworkSuccessStatus.IO_ERROR;
            }

        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            result.mStatus = NetworkSuccessStatus.IO_ERROR;
        } catch (Throwable e) {
            e.printStackTrace();
            result.mStatus = NetworkSuccessStatus.IO_ERROR;
        } finally {
            try {
                if (response != null) {
                    response.close();
                    Log.e(TAG, "POST close");
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 拼装url
     */
    private void handlerUrl() {
        // Appends every stored parameter to mUrlString as unencoded key=value pairs in the map's
        // iteration order. It starts with "?" when the URL has no query yet and "&" otherwise,
        // then drops the trailing "&". For example, a URL ending in "?x=1" with {a=b} gets "&a=b"
        // appended. A malformed URL is left unchanged.
        if (mParamters == null || mParamters.size() == 0 || !isGet) {
            return;
        }
        Set<String> keySet = mParamters.keySet();

        try {
            URL url = new URL(mUrlString);
            String query = url.getQuery();

            StringBuilder tempUrl = new StringBuilder(mUrlString);
            // 判断是否已经包含参数
            if (TextUtils.isEmpty(query)) {
                tempUrl.append("?");
            } else {
                tempUrl.append("&");
            }

            for (String key : keySet) {
                tempUrl.append(key);
                tempUrl.append("=");
                tempUrl.append(mParamters.get(key));
                tempUrl.append("&");
            }
            tempUrl.deleteCharAt(tempUrl.length() - 1);
            mUrlString = tempUrl.toString();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty key or value is ignored, and a repeated key replaces the earlier value.
     * Marks the URL to be rebuilt on the next GET.
     */
    public void addParamter(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        mParamters.put(key, value);
        needHandlerUrl = true;
    }

    /**
     * Unlike addParamter, keys are not checked and only empty values are skipped. needHandlerUrl
     * is set only when at least one entry is kept.
     */
    public void addParamterMap(HashMap<String, String> paramersMap) {
        if (paramersMap == null || paramersMap.size() == 0) {
            return;
        }
        Set<String> keySet = paramersMap.keySet();
        for (String key : keySet) {
            if (!TextUtils.isEmpty(paramersMap.get(key))) {
                mParamters.put(key, paramersMap.get(key));
                needHandlerUrl = true;
            }
        }
    }

    public void cancelRequest() {
        if (mCall != null) {
            mCall.cancel();
        }
    }

    public RequestResult execute() {
        return execute(null);
    }

    public RequestResult execute(String params) {
        // With no network the result is IO_ERROR at once, and no retry follows even when retry is
        // enabled.
        if (!SDKTools.isNetworkAvailable(PeldaDexSDK.getInstance().getApplication().getApplicationContext())) {
            RequestResult requestResult = new RequestResult();
            requestResult.mStatus = NetworkSuccessStatus.IO_ERROR;
            return requestResult;
        }
        RequestResult result = null;

        if (isGet) {
            result = doGet();
        } else {
            result = doPost(params);
        }

        // A retry recurses into execute, which checks the network again. With retry on and every
        // attempt failing, mTryCount goes 0→1→2→3 across three nested calls, and the fourth
        // attempt sees 3 and returns its failure, which passes back up unchanged.
        if (result == null || result.getStatus() == NetworkSuccessStatus.IO_ERROR) {
            if (!isEnableRetry) {
                return result;
            } else {
                if (mTryCount < MAX_TRY_COUNT) {
                    mTryCount++;
                    result = execute(params);
                }
            }
        }
        return result;
    }

    public int getResponseCode() {
        return mResponseCode;
    }

    /**
     * Returns null, not an empty object, when nothing is stored; values are URL-encoded as UTF-8,
     * keys are not.
     */
    public JSONObject paramsToJson() {
        if (mParamters == null || mParamters.size() == 0) {
            return null;
        }
        JSONObject json = new JSONObject();
        Set<Map.Entry<String, String>> entrys = mParamters.entrySet();
        for (Map.Entry<String, String> entry : entrys) {
            if (TextUtils.isEmpty(entry.getValue())) continue;
            try {
                // 值做urlencoding
                String encoder = URLEncoder.encode(entry.getValue(),
                        "UTF-8");
                json.put(entry.getKey(), encoder);
            } catch (Exception e) {
                Log.w(TAG, "", e);
            }
        }
        return json;
    }

    /**
     * Sorts keys with the default-locale Collator, joins key=value pairs with "&" and URL-encodes
     * values only. For example, {b="x y", a="1"} gives "a=1&b=x+y". A value that fails to encode
     * is written as empty.
     */
    public String paramsToString() {
        if (mParamters == null || mParamters.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        Set<String> keyset = mParamters.keySet();
        List<String> keysetList = new ArrayList<String>(keyset);
        Collections.sort(keysetList, Collator.getInstance());
        String value = "";
        for (String key : keysetList) {
            sb.append(key);
            sb.append("=");
            try {
                // 值做urlencoding
                String encoder = URLEncoder.encode(mParamters.get(key),
                        "UTF-8");
                sb.append(encoder);
            } catch (Exception e) {
                sb.append(value);
            }
            sb.append("&");
        }

        int length = sb.length();
        if (length <= 1)
            return "";
        sb.deleteCharAt(length - 1);
        return sb.toString();
    }

    public void setContentType(ContentType contentType) {
        this.mContentType = contentType;
    }

    public void setEnableRetry(boolean isEnableRetry) {
        this.isEnableRetry = isEnableRetry;
    }

    /**
     * true selects GET and false selects POST; GET is the default.
     */
    public void setMethod(boolean isGet) {
        this.isGet = isGet;
    }

}
