/*
 * Builds the plugin registry from the parsed plugin JSON. load walks each of the user, pay and
 * share arrays, creates every listed class by reflection and stores it under its id, while center
 * is kept as a plain list of ints. A bad entry is logged and skipped rather than failing
 * construction, and the collections are filled only in this constructor.
 */
package com.xiaomi.mgp.sdk.utils;

import android.util.Log;

import com.xiaomi.mgp.sdk.plugins.login.IUser;
import com.xiaomi.mgp.sdk.plugins.pay.IPay;
import com.xiaomi.mgp.sdk.plugins.share.IShare;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The plugins listed in assets/osdk_plugins.json:
 * {"user":[{"id":100,"class":"..."}], "pay":[...], "share":[...], "center":[7001, ...]}.
 * Each plugin class is created once, here, and keyed by its channel id.
 */
public class PluginParams {

    /**
     * LinkedHashMap keeps the JSON order, which UserLoginView uses as its row order; a repeated id
     * replaces the earlier plugin but keeps the first position.
     */
    private Map<Integer, IUser> userPlugins = new LinkedHashMap<Integer, IUser>();
    private Map<Integer, IPay> payPlugins = new LinkedHashMap<Integer, IPay>();
    private Map<Integer, IShare> sharePlugins = new LinkedHashMap<Integer, IShare>();
    private List<Integer> centerPlugins = new ArrayList<Integer>();

    public PluginParams(JSONObject json) {
        load(json.optJSONArray("user"), userPlugins);
        load(json.optJSONArray("pay"), payPlugins);
        load(json.optJSONArray("share"), sharePlugins);
        JSONArray center = json.optJSONArray("center");
        if (center != null) {
            for (int i = 0; i < center.length(); i++) {
                // A non-numeric entry becomes 0 through optInt.
                centerPlugins.add(center.optInt(i));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> void load(JSONArray array, Map<Integer, T> plugins) {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            // A missing class name gives an empty string, which Class.forName rejects, so the
            // entry is logged and dropped; a missing or non-integer id throws from getInt and ends
            // the same way.
            String className = item.optString("class");
            try {
                plugins.put(item.getInt("id"), (T) Class.forName(className).newInstance());
            } catch (Exception e) {
                Log.e("BelvaNixSDK", "plugin " + className + " can not be created", e);
            }
        }
    }

    /**
     * The getters hand out the internal collections themselves, so a caller's change alters this
     * registry.
     */
    public Map<Integer, IUser> getUserPlugins() {
        return userPlugins;
    }

    public Map<Integer, IPay> getPayPlugins() {
        return payPlugins;
    }

    public Map<Integer, IShare> getSharePlugins() {
        return sharePlugins;
    }

    public List<Integer> getCenterPlugins() {
        return centerPlugins;
    }
}
