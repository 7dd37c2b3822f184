/*
 * Builds and checks request signatures. Parameters are sorted by key and joined as key=value pairs
 * with &, the salt is appended, and the whole string is hashed with MD5 through EncryptUtils. The
 * JSONObject overload passes a request body through the map overload and writes the digest back
 * under sign. isSignOk recomputes a digest and compares it with one that was received.
 */
package com.xiaomi.mgp.sdk.utils;

import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.mgp.sdk.BelvaNixSdk;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUtils {

    /**
     * Orders keys by String.compareTo, that is by UTF-16 code unit, so uppercase letters sort
     * before lowercase.
     */
    private static Comparator<String> ascendingComparator = new Comparator<String>() {
        @Override
        public int compare(String t0, String t1) {
            return t0.compareTo(t1);
        }
    };

    /**
     * 生成签名字符串
     */
    public static String encStr(Map<String, String> paramsMap, String salt) {
        // A null map, an empty map, or a null or empty salt yields null instead of a digest.
        if (null == paramsMap || null == salt || "".equalsIgnoreCase(salt) || paramsMap.size() == 0) {
            return null;
        }
        TreeMap<String, String> treeMap = new TreeMap<>(ascendingComparator);
        treeMap.putAll(paramsMap);
        StringBuffer sb = new StringBuffer();
        String ascendStr = getAscendStr(paramsMap);
        sb.append(ascendStr);
        // Example: {b=2, a=1} with salt k hashes the string a=1&b=2k.
        sb.append(salt);
        // Only the keys are logged: the values carry the request's credentials.
        Log.d("BelvaNixSDK", "before:" + paramsMap.keySet());

        // 加密
        String encStr = EncryptUtils.md5(sb.toString());
        Log.d("BelvaNixSDK", "end:" + encStr);
        return encStr;
    }

    /**
     * 添加签名
     */
    public static void encStr(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // Collects each key except sign whose value has a non-empty string form; the digest is
        // then salted with the appkey entry of the SDK configuration.
        Map<String,String> paramsMap = new HashMap<String,String>();
        Iterator<String> keys = jsonObject.keys();
        try {
            while( keys.hasNext() ){
                String key = keys.next();
                String value = jsonObject.get(key).toString();
                // Skipping the existing sign means re-signing an already signed object does not
                // hash the old signature; empty values are left out of the digest.
                if(!"sign".equals(key)) {
                    if (!TextUtils.isEmpty(value)) {
                        paramsMap.put(key, value);
                    }
                }
            }
            //加密
            String encryptedStr = SignUtils.encStr(paramsMap, BelvaNixSdk.getInstance().getSdkConfigurations().getString("appkey"));
            jsonObject.put("sign", encryptedStr);
        } catch (JSONException e) {
            // A JSONException leaves the object without a freshly computed sign, and the caller
            // gets no signal.
            e.printStackTrace();
        }
    }


    /**
     * 获得升序字符串
     */
    public static String getAscendStr(Map<String, String> paramsMap) {
        if (null == paramsMap || paramsMap.size() == 0) {
            return null;
        }
        TreeMap<String, String> treeMap = new TreeMap<>(ascendingComparator);
        treeMap.putAll(paramsMap);
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : treeMap.entrySet()) {
            // The sign key is skipped here whatever its case, so a map that contains it signs the
            // same as one without it.
            if ("sign".equalsIgnoreCase(entry.getKey())) {
                continue;
            }
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
            sb.append("&");
        }
        // Drops the trailing &. At least one key other than sign is needed, because on an empty
        // buffer deleteCharAt(-1) throws StringIndexOutOfBoundsException.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * 验证签名是否正确
     */
    public static boolean isSignOk(Map<String, String> paramsMap, String salt, String keyString) {
        if (null == paramsMap || null == keyString || paramsMap.size() == 0) {
            return false;
        }
        String tmp = encStr(paramsMap, salt);
        if (null == tmp) {
            return false;
        }
        // The comparison ignores case, so an uppercase hex digest matches a lowercase one.
        if (tmp.equalsIgnoreCase(keyString)) {
            return true;
        } else {
            return false;
        }
    }
}
