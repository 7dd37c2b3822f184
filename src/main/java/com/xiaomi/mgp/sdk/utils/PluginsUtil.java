/*
 * Maps integer plugin, pay and module type codes to Android resource ids for an icon drawable and
 * a display-name string. init fills six static maps by resolving resource names through
 * ResourceHelper.getIdentifier, so it must run before any getter. Before init every map is empty,
 * so a getter's fallback lookup returns null, and unboxing that null to int throws a
 * NullPointerException. Unknown plugin types fall back to key 100 and unknown module types to key
 * 7001. Pay lookups that miss fall back to the plain plugin icon or name, and a resource name that
 * does not resolve is stored as 0.
 */
package com.xiaomi.mgp.sdk.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PluginsUtil {
    /**
     * Keyed by plugin type, with key 100 as the fallback entry for types that have no entry of
     * their own; these private maps are written only in init and are not synchronized.
     */
    private static Map<Integer, Integer> sIcons   = new HashMap<>();
    private static Map<Integer, Integer> sNames   = new HashMap<>();
    /**
     * The pay maps hold only keys 1, 4 and 11 and have no fallback entry of their own.
     */
    private static Map<Integer, Integer> sPayIcons = new HashMap<>();
    private static Map<Integer, Integer> sPayNames = new HashMap<>();
    /**
     * The module maps are keyed by codes 7001 to 7003, and 7001 doubles as the fallback.
     */
    private static Map<Integer, Integer> sModuleIcons = new HashMap<>();
    private static Map<Integer, Integer> sModuleNames = new HashMap<>();

    /**
     * 获取插件icon
     *
     * @param pluginType 插件ID
     * @return 插件icon
     */

    public static int getIcon(int pluginType) {
        // containsKey is checked first so an unknown type yields the fallback entry instead of a
        // null that would fail on unboxing; for example, getIcon(7) finds no key 7 and returns the
        // id stored for 100.
        if (sIcons.containsKey(pluginType)) {
            return sIcons.get(pluginType);
        }
        return sIcons.get(100);
    }

    public static int getModuleIcon(int moduleType) {
        if (sModuleIcons.containsKey(moduleType)) {
            return sModuleIcons.get(moduleType);
        }
        // For example, getModuleIcon(7004) has no entry and returns the id stored for 7001, the
        // binding icon.
        return sModuleIcons.get(7001);
    }

    public static int getModuleName(int moduleType) {
        if (sModuleNames.containsKey(moduleType)) {
            return sModuleNames.get(moduleType);
        }
        return sModuleNames.get(7001);
    }

    /**
     * 获取插件名称
     * @param pluginType 插件type
     * @return 插件名称
     */

    public static int getName(int pluginType) {
        if (sNames.containsKey(pluginType)) {
            return sNames.get(pluginType);
        }
        return sNames.get(100);
    }

    public static int getPayIcon(int pluginType) {
        if(sPayIcons.containsKey(pluginType)) {
            return sPayIcons.get(pluginType);
        }
        // The pay maps have no key 100, so any type other than 1, 4 or 11 takes the plugin icon of
        // its channel, which falls back to key 100.
        return getIcon(pluginType);
    }

    public static int getPayName(int pluginType) {
        if(sPayNames.containsKey(pluginType)) {
            return sPayNames.get(pluginType);
        }
        // Same as getPayIcon: only keys 1, 4 and 11 exist, so other types take the plugin name.
        return getName(pluginType);
    }

    /**
     * 初始化plugins
     */

    public static void init(Context context) {


        // Each path has the form R.<type>.<name> and is resolved against the app's own package.
        // Calling init again re-resolves the names and only overwrites the same keys.
        sIcons.put(
                1, ResourceHelper.getIdentifier(context, "R.drawable.belvanix_login_google")
        );
        sIcons.put(
                4, ResourceHelper.getIdentifier(context, "R.drawable.belvanix_login_weixin")
        );
        sIcons.put(
                5, ResourceHelper.getIdentifier(context, "R.drawable.belvanix_login_qq")
        );
        sIcons.put(
                9, ResourceHelper.getIdentifier(context, "R.drawable.belvanix_login_facebook")
        );
        sIcons.put(
                10, ResourceHelper.getIdentifier(context, "R.drawable.belvanix_login_xiaomi")
        );
        sIcons.put(
                13, ResourceHelper.getIdentifier(context, "R.drawable.belvanix_login_platform")
        );
        sIcons.put(
                100, ResourceHelper.getIdentifier(context, "R.drawable.belvanix_login_visitor")
        );
        // Type 23 is stored after the fallback key 100, but the keys are distinct, so the order of
        // the puts does not matter.
        sIcons.put(
                23, ResourceHelper.getIdentifier(context, "R.drawable.belvanix_sign_in_mobile")
        );

        sNames.put(
                1, ResourceHelper.getIdentifier(context, "R.string.belvanix_channel_google")
        );
        sNames.put(
                4, ResourceHelper.getIdentifier(context, "R.string.belvanix_channel_weixin")
        );
        sNames.put(
                5, ResourceHelper.getIdentifier(context, "R.string.belvanix_channel_qq")
        );
        sNames.put(
                9, ResourceHelper.getIdentifier(context, "R.string.belvanix_channel_facebook")
        );
        sNames.put(
                10, ResourceHelper.getIdentifier(context, "R.string.belvanix_channel_xiaomi")
        );
        sNames.put(
                13, ResourceHelper.getIdentifier(context, "R.string.belvanix_channel_platform")
        );
        sNames.put(
                100, ResourceHelper.getIdentifier(context, "R.string.belvanix_channel_visitor")
        );
        // The name for type 23 is the sign-in title string, not a channel string, which matches
        // its sign-in icon.
        sNames.put(
                23, ResourceHelper.getIdentifier(context, "R.string.belvanix_sign_in_title")
        );

        sPayIcons.put(
                1, ResourceHelper.getIdentifier(context, "R.drawable.belvanix_pay_googlepay")
        );
        sPayIcons.put(
                4, ResourceHelper.getIdentifier(context, "R.drawable.belvanix_pay_wepay")
        );
        sPayIcons.put(
                11, ResourceHelper.getIdentifier(context, "R.drawable.belvanix_pay_alipay")
        );

        sPayNames.put(
                1, ResourceHelper.getIdentifier(context, "R.string.belvanix_pay_googlepay")
        );
        sPayNames.put(
                4, ResourceHelper.getIdentifier(context, "R.string.belvanix_pay_wepay")
        );
        sPayNames.put(
                11, ResourceHelper.getIdentifier(context, "R.string.belvanix_pay_alipay")
        );

        // Module icons and names share the codes 7001 to 7003, so getModuleIcon and getModuleName
        // return the same entry for each code.
        sModuleIcons.put(
                7001, ResourceHelper.getIdentifier(context, "R.drawable.belvanix_icon_module_binding")
        );
        sModuleIcons.put(
                7002, ResourceHelper.getIdentifier(context, "R.drawable.belvanix_icon_module_modify")
        );
        sModuleIcons.put(
                7003, ResourceHelper.getIdentifier(context, "R.drawable.belvanix_icon_module_realname")
        );

        sModuleNames.put(
                7001, ResourceHelper.getIdentifier(context, "R.string.belvanix_uc_item_bind_account")
        );
        sModuleNames.put(
                7002, ResourceHelper.getIdentifier(context, "R.string.belvanix_uc_item_modify_account_password")
        );
        sModuleNames.put(
                7003, ResourceHelper.getIdentifier(context, "R.string.belvanix_uc_item_realname_manager")
        );
    }

}
