/*
 * Builds and sends the SDK's HTTP requests through Connection and returns the response body text,
 * or null when a request fails. For GET and form POST, the caller passes a mutable map. It gets
 * the cached "pointSession" value added as "initSession" and, for signed GETs, a "sign" entry
 * computed with the app key. The map is then URL-encoded into a query or body. JSON posts send the
 * object's text unchanged. addBaseParam fills a map with the SDK's identity fields, and private
 * helpers build an RSA-encrypted, signed JSON envelope and a TLS context from the platform trust
 * store.
 */
package com.peldadex.sdk.utils;

import android.text.TextUtils;
import android.util.Log;

import com.peldadex.sdk.PeldaDexSDK;
import com.peldadex.sdk.helper.RsaEncUtils;
import com.peldadex.sdk.utils.network.Connection;
import com.peldadex.sdk.utils.network.ContentType;
import com.peldadex.sdk.utils.network.NetworkSuccessStatus;
import com.peldadex.sdk.utils.network.RequestResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PeldaDexHttpUtils {
    private static final String PARAMETER_SEPARATOR = "&";
    private static final String NAME_VALUE_SEPARATOR = "=";

    /**
     * Despite its name, every check is delegated to the platform's default hostname verifier, so
     * the answer matches what HttpsURLConnection would decide by itself.
     */
    public static final HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession sslSession) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
        }
    };

    /**
     * Writes the SDK's identity fields into the caller's map, replacing entries already under
     * those keys; a null map is ignored. Numeric values become strings by concatenation with "".
     */
    public static void addBaseParam(Map<String, String> data) {
        if (null == data) {
            return;
        }
        data.put("appID", PeldaDexSDK.getInstance().getAppID() + "");
        data.put("channelID", PeldaDexSDK.getInstance().getCurrChannel() + "");
        data.put("subChannelID", PeldaDexSDK.getInstance().getSubChannel() + "");
        data.put("sdkVersionCode", PeldaDexSDK.getInstance().getSDKVersionCode() + "");
        data.put("channelConfigDescId", PeldaDexSDK.getInstance().getChannelConfigDescId());
    }

    /**
     * Signs a JSON object in place. Every entry except "sign" whose string form is non-empty goes
     * into a map, SignUtils turns that map and the app key into a signature, and the result is
     * stored under "sign". Leaving out "sign" lets an already signed object be signed again. A
     * JSONException is printed and no new sign is stored.
     */
    private static void encStr(JSONObject data){
        if (null == data) {
            return;
        }

        Map<String, String> tempMap = new HashMap<String, String>();

        Iterator keys = data.keys();
        String key;
        String value;
        try {
            while (keys.hasNext()) {
                key = keys.next().toString();
                value = data.get(key).toString();
                // 收集除sign外的非空参数
                if (!"sign".equals(key) && !TextUtils.isEmpty(value)) {
                    tempMap.put(key, value);
                }
            }

            // 计算签名
            String sign = SignUtils.encStr(tempMap, PeldaDexSDK.getInstance().getAppKey());
            data.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps a request object in a signed envelope. The object's JSON text is RSA-encrypted with
     * the app public key into "data", and the app id, SDK version, a millisecond timestamp and a
     * nonce of the form millis followed by "sdk" are added. encStr then signs the whole envelope.
     */
    private static String generateBodyParam(JSONObject post) throws JSONException {
        // RSA加密
        String pubkey = PeldaDexSDK.getInstance().getAppPubkey();
        String postStr = RsaEncUtils.encryptByPublicKey(post.toString(), pubkey);
        // 组装BODY
        // 对BODY做签名
        // 在body上添加统计参数
        JSONObject body = new JSONObject();
        body.put("appid", PeldaDexSDK.getInstance().getAppID());
        body.put("sdkVersion", PeldaDexSDK.getInstance().getSDKVersionCode());
        body.put("timestamp", System.currentTimeMillis());
        body.put("nonce", System.currentTimeMillis() + "sdk");
        body.put("data", postStr);

        encStr(body);

        return body.toString();
    }

    /**
     * 取得使用系统默认信任库的TLS上下文
     *
     * @return SSL上下文
     */
    private static SSLContext getSSLContext() {
        // Returns a TLS context whose only trust manager is the default X509 one from the system
        // trust store, or null if an algorithm, key store or key management step throws. An
        // unexpected set of trust managers raises IllegalStateException, which is not caught here
        // and reaches the caller.
        SSLContext sslContext = null;
        try {
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Using null here initalizes the TMF with the default trust store.
            trustManagerFactory.init((KeyStore) null);

            // Get hold of the default trust manager
            X509TrustManager x509TrustManager = null;
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers.length == 1 && trustManagers[0] instanceof X509TrustManager) {
                x509TrustManager = (X509TrustManager) trustManagers[0];
            } else {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{x509TrustManager}, null);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        return sslContext;
    }


    /**
     * Get 请求
     */
    public static String httpGet(String url, Map<String, String> data) {
        return httpGet(url, data, false);
    }

    /**
     * Sends a GET with the map encoded as the query string and returns the body when Connection
     * reports OK, otherwise null; any exception is printed and also gives null. The map is changed
     * in place: "initSession" is added first, then with isPostToApi a "sign" entry is computed
     * over the map as it then stands, so the signature covers initSession. A null map sends the
     * bare URL followed by "?".
     */
    public static String httpGet(String url, Map<String, String> data, boolean isPostToApi) {
        String result = null;
        try {
            String content = "";
            if (null != data) {
                String pointSession = SharedPreferenceUtil.getInstance(PeldaDexSDK.getInstance().getContext()).getString("pointSession");
                Log.e("PeldaDexSDK", "httpGet the pointSession cache -->" + pointSession);
                if (!pointSession.equals("") && !TextUtils.isEmpty(pointSession)) {
                    data.put("initSession", pointSession);
                }
                if (isPostToApi) {
                    // 计算签名
                    String sign = SignUtils.encStr(data, PeldaDexSDK.getInstance().getAppKey());
                    data.put("sign", sign);
                }
                content = urlParamsFormat(data, "UTF-8", isPostToApi);
            }
            String serviceUrl = url + "?" + content;
            Log.d("PeldaDexSDK", "the fullUrl is " + serviceUrl);
            Connection connection = new Connection(serviceUrl);
            connection.setMethod(true);
            RequestResult requestRes = connection.execute();
            if (requestRes.getStatus() == NetworkSuccessStatus.OK) {
                result = requestRes.getContent();
            } else {
                Log.e("PeldaDexSDK", "get connection failed. code:"
                        + connection.getResponseCode() + ";url:" + serviceUrl);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return result;
    }

    /**
     * Handles the map like the unsigned GET, but sends the encoded pairs as a POST body under
     * Connection's default form-urlencoded content type. No sign is added, and a null map posts an
     * empty body. Returns the body on OK, otherwise null.
     */
    public static String httpPost(String url, Map<String, String> data) {
        String result = null;
        try {
            String content = "";
            if (null != data) {
                String pointSession = SharedPreferenceUtil.getInstance(PeldaDexSDK.getInstance().getContext()).getString("pointSession");
                Log.e("PeldaDexSDK", "httpPost find the session-->" + pointSession);
                if (!pointSession.equals("") && !TextUtils.isEmpty(pointSession)) {
                    data.put("initSession", pointSession);
                }
                content = urlParamsFormat(data, "UTF-8", false);
                Log.e("PeldaDexSDK", "httpPost --> url=" + url);
                Log.e("PeldaDexSDK", "httpPost --> params=" + content);
            }
            Connection connection = new Connection(url);
            connection.setMethod(false);
            RequestResult requestRes = connection.execute(content);
            if (requestRes.getStatus() == NetworkSuccessStatus.OK) {
                Log.e("PeldaDexSDK", "post connection success. code:"
                        + connection.getResponseCode() + ";url:" + url);
                result = requestRes.getContent();
            } else {
                Log.e("PeldaDexSDK", "post connection failed. code:"
                        + connection.getResponseCode() + ";url:" + url);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return result;
    }


    /**
     * body参数post至服务端-json参数
     */
    public static String synJsonPost(String url, JSONObject data) {
        // Posts the object's JSON text as an application/json body, with no signing, session or
        // encryption added; a null object posts an empty string. Returns the body on OK, otherwise
        // null.
        String result = null;
        try {
            String requestStr = "";
            if (null != data) {
                requestStr = data.toString();
            }
            Connection connection = new Connection(url);
            connection.setMethod(false);
            connection.setContentType(ContentType.JSON);
            RequestResult requestRes = connection.execute(requestStr);
            if (requestRes.getStatus() == NetworkSuccessStatus.OK) {
                result = requestRes.getContent();
            } else {
                Log.e("PeldaDexSDK", "post connection failed. code:"
                        + connection.getResponseCode() + ";url:" + url);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return result;
    }


    /**
     * Joins the map into name=value pairs separated by "&", in the map's own iteration order, with
     * each side URL-encoded in the given charset. Pairs with an empty key or value are dropped.
     * For example, {"a":"1", "b":"", "c d":"x&y"} iterated in that order gives "a=1&c+d=x%26y".
     * The map must not be null.
     */
    public static String urlParamsFormat(Map<String, String> data, String charset, boolean isPostToApi) throws UnsupportedEncodingException {
        StringBuilder urlParam = new StringBuilder();
        // 跳过空键或空值
        String value;
        for (String key : data.keySet()) {
            value = data.get(key);
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }

            key = URLEncoder.encode(key, charset);
            value = URLEncoder.encode(value, charset);
            if (urlParam.length() > 0) {
                urlParam.append(PARAMETER_SEPARATOR);
            }
            urlParam.append(key);
            urlParam.append(NAME_VALUE_SEPARATOR);
            urlParam.append(value);
        }

        return urlParam.toString();
    }

}
