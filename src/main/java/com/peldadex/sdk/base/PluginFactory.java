/*
 * Creates plugin objects by reflection from class names set in the SDK params. The key is
 * "PeldaDex_PLUGIN_" followed by the numeric type. A public constructor that takes exactly one
 * Activity is tried first and receives the SDK context; otherwise the no-argument constructor is
 * used. The singleton is created lazily, without locking.
 */
package com.peldadex.sdk.base;

import android.app.Activity;

import com.peldadex.sdk.PeldaDexSDK;
import com.peldadex.sdk.log.Log;

import java.lang.reflect.Constructor;

/**
 * 按配置(PeldaDex_PLUGIN_<type>)创建插件：1 用户，2 支付，4 分享，8 打点
 */
public class PluginFactory {
    private static PluginFactory instance;

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    /**
     * 未配置时返回null；插件有(Activity)构造方法时用当前Activity创建
     */
    public Object initPlugin(int type) {
        // Type 2 reads the key "PeldaDex_PLUGIN_2"; a missing or empty value means no plugin.
        String className = PeldaDexSDK.getInstance().getSDKParams().getString("PeldaDex_PLUGIN_" + type);
        if (className == null || className.length() == 0) {
            Log.d("PeldaDexSDK", "no plugin configured for type " + type);
            return null;
        }
        try {
            Class<?> clazz = Class.forName(className);
            for (Constructor<?> constructor : clazz.getConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                if (types.length == 1 && types[0] == Activity.class) {
                    return constructor.newInstance(PeldaDexSDK.getInstance().getContext());
                }
            }
            return clazz.newInstance();
        } catch (ClassNotFoundException e) {
            Log.e("PeldaDexSDK", "plugin class not found:" + className);
            return null;
        } catch (Exception e) {
            throw new RuntimeException("init plugin " + className + " failed", e);
        }
    }
}
