/*
 * Sends encrypted JSON POST requests on a background thread and reports the outcome on the
 * caller's thread through OnRequestCallback. postEnc wraps the caller's params with
 * generateBodyParam, which encrypts them with the configured public key and signs the result with
 * generateSign. The reply's data field, when present, is decrypted with the configured private
 * key. HTTPS connections get a TLS context that getSSLContext builds from the platform's default
 * trust store. Each callback is posted through a Handler created on the thread that called
 * postEnc.
 */
package com.peldadex.sdk.net;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.peldadex.sdk.ReportSDK;
import com.xiaomi.mgp.sdk.platformsdk.utils.SignUtils;
import com.peldadex.sdk.helper.RsaEncUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {

    /**
     请求回调
     */
    public interface OnRequestCallback {
        /**
         * statue_code carries the server's code field for success and for a non-1 code, and the
         * fixed 404 or 304 for HTTP-status and exception failures.
         */
        void onRequestSuccess(int statue_code, JSONObject rsp, String message);

        void onRequestFailed(int statue_code, String message);
    }

    private static SSLContext getSSLContext() {
        SSLContext sslContext = null;
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initializing with a null KeyStore makes the factory use the system's default trusted
            // certificate authorities.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // This IllegalStateException is not among the caught types, so it escapes to the
            // caller; in postEnc it reaches the general catch and becomes a 304 failure.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:"
                        + Arrays.toString(trustManagers));
            }
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[] { trustManager }, null);
        } catch (NoSuchAlgorithmException e) {
            // For these three checked exceptions the method returns null, and postEnc then keeps
            // the connection's default socket factory.
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        return sslContext;
    }

    /**
     * 生成 params 请求码
     *
     */
    private static String generateBodyParam(JSONObject json) {
        // App id, signing key and public key are read from ReportSDK's configs on every call.
        String appId = ReportSDK.getInstance().getConfigs().getAppId();
        String appKey = ReportSDK.getInstance().getConfigs().getAppKey();
        String appPubKey = ReportSDK.getInstance().getConfigs().getAppPubKey();
        String content = RsaEncUtils.encryptByPublicKey(json.toString(), appPubKey);
        JSONObject bodyParam = new JSONObject();
        try {
            bodyParam.put("appid", appId);
            bodyParam.put("data", content);
            bodyParam.put("timestamp", System.currentTimeMillis());
            // timestamp and nonce read the clock separately, so the nonce's numeric part can be a
            // millisecond later than timestamp.
            bodyParam.put("nonce", System.currentTimeMillis() + "sdk");
            // sdkVersion carries the Android OS release string.
            bodyParam.put("sdkVersion", Build.VERSION.RELEASE);
            // sign must be added last: generateSign reads the fields already in bodyParam, so any
            // field put after it would go out unsigned.
            bodyParam.put("sign", generateSign(appKey, bodyParam));
        } catch (JSONException e) {
            // On a JSON error the partly filled body is still returned.
            e.printStackTrace();
        }
        return bodyParam.toString();
    }

    /**
     * 生成签名
     *
     * @param appkey appkey
     * @param jsonObject Json格式的参数
     * @return sign
     */
    private static String generateSign(String appkey, JSONObject jsonObject) {
        String sign = "";
        // An empty appkey or null input gives an empty sign rather than an exception.
        if (TextUtils.isEmpty(appkey) || jsonObject == null) {
            return sign;
        }
        Map<String, String> jsonMap = new HashMap<>();
        Iterator<String> i = jsonObject.keys();
        try {
            String key;
            while (i.hasNext()) {
                key = i.next();
                String value = jsonObject.get(key).toString();
                // Skips the sign key and any field whose text is empty, leaving them out of the
                // signed string.
                if ("sign".equals(key) || TextUtils.isEmpty(value)) {
                    continue;
                }
                jsonMap.put(key, value);
            }
            // The TreeMap orders keys by String.compareTo, so the body's keys come out as appid,
            // data, nonce, sdkVersion, timestamp.
            Map<String, String> map = new TreeMap<>(ascendingComparator);
            map.putAll(jsonMap);
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if ("sign".equalsIgnoreCase(entry.getKey()) || TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
                    continue;
                }
                // Builds key=value& pairs, for example
                // appid=A&data=D&nonce=N&sdkVersion=V&timestamp=T& before trimming.
                sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            }
            // Drops the trailing &. When called from generateBodyParam the timestamp field is
            // always non-empty, so there is at least one pair to trim.
            sb.deleteCharAt(sb.length()-1);

            // The app key is appended with no separator, and the whole string is MD5-hashed by
            // SignUtils.
            sb.append(appkey);

            sign = SignUtils.md5(sb.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sign;
    }
    //升序排列
    private static Comparator<String> ascendingComparator = new Comparator<String>() {
        @Override
        public int compare(String lhs, String rhs) {
            return lhs.compareTo(rhs);
        }
    };

    public static void postEnc(final String urlPath, final JSONObject params,
                               final OnRequestCallback callback) {
        // new Handler() binds to the calling thread's Looper, so postEnc must be called from a
        // thread that has one, and every callback runs there.
        final Handler messageHandler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.e("PeldaDexSDK", "postEnc params--->" + params.toString());
                HttpURLConnection connection = null;
                InputStreamReader in = null;
                BufferedReader buffer = null;
                String resultData = null;
                try {
                    // A null URL ends the request without any callback; only the finally block
                    // runs.
                    if (urlPath == null) {
                        return;
                    }

                    String bodyParam = generateBodyParam(params);

                    URL url = new URL(urlPath);

                    if (url.getProtocol().toUpperCase().equals("HTTPS")) {
                        HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
                        // A null context leaves the platform's default socket factory in place.
                        if (getSSLContext() != null) {
                            conn.setSSLSocketFactory(getSSLContext().getSocketFactory());
                        }
                        connection = conn;
                    } else {
                        connection = (HttpURLConnection) url.openConnection();
                    }
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type",
                            "application/json");
                    connection.setRequestProperty("Charset", "utf-8");
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    //POST请求
                    DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
                    // writeBytes writes only the low byte of each char, so the body goes out as
                    // one byte per character.
                    dos.writeBytes(bodyParam);
                    dos.flush();
                    dos.close();

                    // Only HTTP 200 reads the body; any other status is reported to the callback
                    // as 404, whatever the real code was.
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = connection.getInputStream();
                        in = new InputStreamReader(inputStream);
                        buffer = new BufferedReader(in);
                        StringBuilder code = new StringBuilder();
                        String line;

                        while ((line = buffer.readLine()) != null) {
                            code.append(line);
                        }
                        JSONObject result = new JSONObject(code.toString());
                        Log.e("PeldaDexSDK", "postEnc --> response-->" + result.toString());
                        final int statue_code = result.getInt("code");
                        // The server's code field decides the outcome: 1 is success, and any other
                        // value is passed to onRequestFailed unchanged. A missing code field
                        // throws and ends as a 304 failure.
                        if (statue_code == 1) {
                            String data = result.getString("data");
                            // A JSON null data field reads back as the text "null", which gives a
                            // success callback with a null rsp.
                            if (!"null".equals(data)) {
                                String res = RsaEncUtils.decryptByPrivateKey(data,ReportSDK.getInstance().getConfigs().getAppPriKey());
                                // Parsing and then re-serializing requires the decrypted text to
                                // be a JSON object; other text throws into the 304 path.
                                resultData = new JSONObject(res).toString();
                                Log.e("PeldaDexSDK", "url："+urlPath+"\n***【Post Success】***" + resultData);
                            }
                            final JSONObject rsp = resultData == null ? null : new JSONObject(resultData);
                            messageHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback
                                            .onRequestSuccess(statue_code, rsp, "success");
                                }
                            });
                        } else {
                            Log.e("PeldaDexSDK", "url："+urlPath+"\n***【Post Success but wrong】***" + code.toString());
                            messageHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onRequestFailed(statue_code, "failed");
                                }
                            });
                        }
                    } else {
                        Log.e("PeldaDexSDK", "url："+urlPath+"\n***【Post failed】***" + connection);
                        Log.e("PeldaDexSDK", connection.getResponseCode() + " ： rsp code");
                        messageHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onRequestFailed(404, "网络开小差啦");
                            }
                        });
                    }
                } catch (Exception ex) {
                    // Any failure in building, sending, decrypting or parsing ends here as a 304
                    // failure, including the IllegalStateException from getSSLContext.
                    ex.printStackTrace();
                    Log.e("PeldaDexSDK", "url："+urlPath+"\n***【Exception error】***" + ex.toString());
                    messageHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            callback.onRequestFailed(304, "解析错误");
                        }
                    });
                } finally {
                    if (in != null || buffer != null) {
                        try {
                            in.close();
                            buffer.close();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }

                    // The connection is released on every path; on the early return for a null URL
                    // it is still null and is skipped.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }
}
