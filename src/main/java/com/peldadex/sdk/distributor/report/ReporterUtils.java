/*
 * Gathers device and build descriptors for reporting and caches most of them in static fields.
 * init builds the singleton and then fills the cached channel, device ID, Android ID, user-agent
 * string, unique ID, language, location and UDevice object; the plain getters return these values
 * and stay null until init runs. Many lookups fall back through a chain of sources, and system
 * properties are read by reflection on android.os.SystemProperties, with failures printed and
 * turned into empty strings or null. getDeviceInfo builds a URL-encoded JSON snapshot and reads
 * identifiers afresh on each call instead of using the cache.
 */
package com.peldadex.sdk.distributor.report;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.peldadex.sdk.PeldaDexSDK;
import com.peldadex.sdk.analytics.UDManager;
import com.peldadex.sdk.analytics.UDevice;
import com.peldadex.sdk.log.Log;
import com.peldadex.sdk.manager.IdentifierManager;
import com.peldadex.sdk.utils.MD5;
import com.peldadex.sdk.utils.NetWorkUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ReporterUtils {

    /**
     * Created once by init; getInstance returns null before that.
     */
    private static ReporterUtils sInstance = null;
    /**
     * Static, yet set through the constructor to the application context; getDeviceInfo passes it
     * to the network and identifier lookups.
     */
    private static Context context;
    private static String sAppid;
    private static String sAndroidId;
    private static String sChannel = "";
    private static String sXMChannel = "";
    private static String sDeviceId;
    /**
     * MD5 of a random UUID, regenerated only when the singleton is constructed.
     */
    private static String sIndex;
    private static final String sClient = "mipublish";
    private static String sUa;
    private static String sUuid;
    private static String sLang;
    private static String sLocation;
    private static UDevice sDeviceInfo;
    /**
     * Counter advanced by getStep, starting at 0.
     */
    private static int sStep;

    private ReporterUtils(Context context) {
        this.context = context.getApplicationContext();
        sIndex = MD5.getMD5(UUID.randomUUID().toString().getBytes());
    }

    /**
     * Hashes the string's bytes in the platform default charset, Base64-encodes the 20-byte digest
     * in URL-safe form, and keeps the first 16 characters. Returns null if any step throws.
     */
    private static String SHA1(String content) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("SHA1");
            digest.update(content.getBytes());
            final String sha1 = Base64.encodeToString(digest.digest(),
                    Base64.URL_SAFE);
            return sha1.substring(0, 16);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Looks the value up through Settings.System using the ANDROID_ID key name. The result may be
     * null when no value is stored.
     */
    public static String acquireAndroidID(Context context) {
        return Settings.System.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * On API 27 and above, tries getImei(0), then getMeid(0), then getDeviceId(), stopping at the
     * first non-empty result. On API 26 and below, only getDeviceId() is used. Any throwable, such
     * as a missing permission, yields "". Without a TelephonyManager the result is also "".
     */
    public static String acquireDeviceId(Context context) {
        String deviceId = "";
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            try {
                // The test is strictly greater than 26, so API 26 itself takes the getDeviceId
                // branch.
                if (Build.VERSION.SDK_INT > 26) {
                    Class<?> telephonyClass = Class.forName("android.telephony.TelephonyManager");
                    Method imeiMethod = telephonyClass.getMethod("getImei", int.class);//调用getImei方法
                    String imeiResult = (String) imeiMethod.invoke(telephonyManager, 0);//手机卡槽 0
                    Log.d("PeldaDexSDK", "sdk_init>26 --> imeiResult -->" + imeiResult);
                    if (TextUtils.isEmpty(imeiResult)) {
                        Method meidMethod = telephonyClass.getMethod("getMeid", int.class);//调用getMeid方法
                        String meidResult = (String) meidMethod.invoke(telephonyManager, 0);
                        Log.d("PeldaDexSDK", "sdk_init>26 --> meidResult -->" + meidResult);
                        if (TextUtils.isEmpty(meidResult)) {
                            String deviceIDResult = telephonyManager.getDeviceId();
                            //获取设备ID
                            deviceId = deviceIDResult;
                            Log.d("PeldaDexSDK", "sdk_init>26 --> deviceIDResult -->" + deviceIDResult);
                        } else {
                            deviceId = meidResult;
                        }
                    } else {
                        deviceId = imeiResult;
                    }
                } else {
                    String deviceIDResult = telephonyManager.getDeviceId();
                    //获取设备ID
                    deviceId = deviceIDResult;
                    Log.d("PeldaDexSDK", "sdk_init<=26 --> deviceIDResult -->" + deviceIDResult);
                }
            } catch (Throwable t) {
                deviceId = "";
                Log.d("PeldaDexSDK", "exception--> deviceIDResult -->" + deviceId);
            }
        }
        return deviceId;
    }

    /**
     * Prefers the marketing name property and falls back to the model property when it is empty.
     * Stays "" if reflection fails.
     */
    public static String acquireDeviceName() {
        String modelName = "";
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method getMethod = systemProperties.getMethod("get", String.class);

            modelName = (String) getMethod.invoke(null, "ro.product.marketname");
            if (TextUtils.isEmpty(modelName)) {
                modelName = (String) getMethod.invoke(null, "ro.product.model");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return modelName;
    }

    public static String acquireIMEI(Context context) {
        return acquireDeviceId(context);
    }

    /**
     * Below API 23, asks WifiManager. Otherwise it reads the wlan0 interface and, if that yields
     * nothing, the sysfs address file.
     */
    public static String acquireMacAddress(Context context) {
        if (Build.VERSION.SDK_INT < 23) {
            return getMacAddressFromWifiManager(context);
        } else {
            String macAddress = getMacAddressFromNetworkInterfaces();
            if (TextUtils.isEmpty(macAddress)) {
                macAddress = getMacAddressFromFile();
            }
            return macAddress;
        }
    }

    /**
     * Builds release_kind_incremental, testing alpha first, then develop, then stable, else na.
     * Example: release "10", incremental "21.3.9" gives "10_develop_21.3.9", because each
     * unescaped dot in the development pattern matches any character.
     */
    public static String acquireOSVersion() {
        StringBuffer stringBuffer = new StringBuffer()
                .append(getSystemProperties("ro.build.version.release")).append("_");
        if (isAlphaBuild()) {
            stringBuffer.append("alpha");
        } else if (isDevelopmentVersion()) {
            stringBuffer.append("develop");
        } else if (isStableVersion()) {
            stringBuffer.append("stable");
        } else {
            stringBuffer.append("na");
        }
        stringBuffer.append("_").append(Build.VERSION.INCREMENTAL);
        return stringBuffer.toString();
    }

    /**
     * Joins six fields with "|": manufacturer, device name, OS version string, display id, SDK
     * level and device codename.
     */
    public static String acquireUA() {
        StringBuffer uaBuffer = new StringBuffer()
                .append(getSystemProperties("ro.product.manufacturer")).append("|")
                .append(acquireDeviceName()).append("|").append(acquireOSVersion())
                .append("|").append(getSystemProperties("ro.build.display.id"))
                .append("|").append(getSystemProperties("ro.build.version.sdk"))
                .append("|").append(getSystemProperties("ro.product.device"));
        return uaBuffer.toString();
    }

    /**
     * Falls back from device ID to MAC address to Android ID. Only when all are empty does it
     * return the MD5 of a random UUID, which differs on every call.
     */
    public static String acquireUniqueID(Context context) {
        String uuid = acquireDeviceId(context);
        if (TextUtils.isEmpty(uuid)) {
            uuid = acquireMacAddress(context);
            if (TextUtils.isEmpty(uuid)) {
                uuid = acquireAndroidID(context);
                if (TextUtils.isEmpty(uuid)) {
                    uuid = MD5.getMD5(UUID.randomUUID().toString());
                }
            }
        }
        return uuid;
    }

    public static String getAndroidId() {
        return sAndroidId;
    }

    public static String getChannel() {
        return sChannel;
    }

    public static String getDeviceId() {
        return sDeviceId;
    }

    /**
     * Returns null until init has stored a UDevice, or if that collection threw; the object only
     * gates the call, and its contents are not read here. display, cpuid and sn are always
     * "unknown".
     */
    public static String getDeviceInfo() {
        if (sDeviceInfo == null) {
            return null;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("model", Build.MODEL);
            obj.put("network", NetWorkUtil.getAPNType(context));
            obj.put("display", "unknown");
            obj.put("cpuid", "unknown");
            obj.put("sn", "unknown");
            obj.put("os", acquireOSVersion());
            obj.put("deviceId", MD5.getMD5(ReporterUtils.acquireDeviceId(context)));
            // Both IMEI hashes are "" when no IMEI is available, so an empty value is never
            // hashed. acquireIMEI runs twice per field.
            obj.put("imeiSha1",TextUtils.isEmpty(ReporterUtils.acquireIMEI(context))?"":SHA1(ReporterUtils.acquireIMEI(context)));
            obj.put("imeiMd5",TextUtils.isEmpty(ReporterUtils.acquireIMEI(context))?"":MD5.getMD5(ReporterUtils.acquireIMEI(context)));
            obj.put("macaddress", ReporterUtils.acquireMacAddress(context));
            obj.put("androidid", ReporterUtils.acquireAndroidID(context));
            // Needs PeldaDexSDK to be initialised, since its application is passed in.
            obj.put("oaid",IdentifierManager.getAAID(PeldaDexSDK.getInstance().getApplication()));
            obj.put("platform", "android");
            String str = obj.toString();
            Log.d("PeldaDexSDK", "getDeviceInfo-->" + str);
            try {
                // Returns the JSON URL-encoded as UTF-8; JSON or encoding failures fall through to
                // null.
                return URLEncoder.encode(str, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ReporterUtils getInstance() {
        return sInstance;
    }

    public static String getLang() {
        return sLang;
    }

    public static String getLocation() {
        return sLocation;
    }

    /**
     * Reads the first line of the wlan0 sysfs address file. An error gives "", and an empty file
     * gives null because readLine returns null at end of stream.
     */
    private static String getMacAddressFromFile() {
        FileReader fr = null;
        BufferedReader bufferedReader = null;
        String macAddress = null;
        try {
            fr = new FileReader("/sys/class/net/wlan0/address");
            if (fr != null) {
                bufferedReader = new BufferedReader(fr, 1024);
                macAddress = bufferedReader.readLine();
            }
        } catch (Throwable any) {
            macAddress = "";
        } finally {
            if (fr != null) {
                try {
                    fr.close();
                } catch (Throwable any) {
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Throwable any) {
                }
            }
            // Returning from finally means the value is returned after both close attempts, and
            // any exception from the block is discarded.
            return macAddress;
        }
    }

    // Android 6.0 以上拿Mac地址仅能够拿到02:00:00
    // 使用getNetworkInterfaces方法获取wlan0.
    private static String getMacAddressFromNetworkInterfaces() {
        // Scans for the interface named wlan0. It gives "" when that interface is absent, has no
        // hardware address, or enumeration throws.
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface
                    .getNetworkInterfaces());
            for (NetworkInterface nif : interfaces) {
                if (nif.getName().equals("wlan0")) {
                    byte[] mac = nif.getHardwareAddress();
                    if (mac == null) {
                        return "";
                    }

                    StringBuilder buf = new StringBuilder();
                    for (byte aMac : mac) {
                        // %02X prints a negative byte as its unsigned value, so byte 0xAB becomes
                        // "AB:"; six bytes give "AB:CD:...:" before trimming.
                        buf.append(String.format("%02X:", aMac));
                    }
                    if (buf.length() > 0) {
                        // Removes the trailing colon left by the loop.
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    return buf.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Only reached below API 23, from acquireMacAddress.
     */
    @SuppressWarnings({"MissingPermission"})
    private static String getMacAddressFromWifiManager(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo().getMacAddress();
    }

    /**
     * Post-increment: the first call returns "0", the next "1".
     */
    private static String getStep() {
        return String.valueOf(sStep++);
    }

    /**
     * Returns "" if the reflective lookup or call throws.
     */
    public static String getSystemProperties(String p) {
        String ret = "";
        try {
            Class systemProperties = Class.forName("android.os.SystemProperties");
            Method getMethod = systemProperties.getMethod("get", String.class);
            ret = (String) getMethod.invoke(null, p);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static String getUa() {
        return sUa;
    }

    /**
     * Encodes the cached UA as UTF-8 form data, so "|" becomes "%7C" and spaces become "+".
     */
    public static String getUaWithURLEncode() {
        String r = sUa;
        try {
            r = URLEncoder.encode(r, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
        return r;
    }

    public static String getUuid() {
        return sUuid;
    }

    public static String getXMChannel() {
        return sXMChannel;
    }

    /**
     * The singleton is built only on the first call, but every call recomputes all cached fields.
     * The channel comes from PeldaDexSDK's current channel, converted with String.valueOf.
     */
    public static void init(Activity context, String appId, String channel, String store, String deviceId) {
        if (sInstance == null) {
            sInstance = new ReporterUtils(context);
        }
        sAppid = appId;
        sChannel = String.valueOf(PeldaDexSDK.getInstance().getCurrChannel());
        sDeviceId = acquireDeviceId(context);
        sAndroidId = acquireAndroidID(context);
        sUa = acquireUA();
        sUuid = acquireUniqueID(context);
        sLang = Locale.getDefault().getLanguage();
        // Location comes from the region property when isMiui holds, otherwise from the default
        // locale's country.
        if (ReporterUtils.isMiui(context)) {
            sLocation = getSystemProperties("ro.miui.region");
        } else {
            sLocation = Locale.getDefault().getCountry();
        }
        try {
            // If collection throws, sDeviceInfo keeps its earlier value, which is null on the
            // first call.
            sDeviceInfo = UDManager.getInstance().collectDeviceInfo(context, "unknown");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the mod_device property ends with "_alpha".
     */
    private static boolean isAlphaBuild() {
        boolean ret = false;
        try {
            String dev = getSystemProperties("ro.product.mod_device");
            ret = dev.endsWith("_alpha");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    private static boolean isDevelopmentVersion() {
        boolean ret = false;
        try {
            String ver = Build.VERSION.INCREMENTAL;
            // Checks the incremental build string against the development pattern, with an
            // optional "-internal" suffix.
            if (!TextUtils.isEmpty(Build.VERSION.INCREMENTAL) && ver.matches("\\d+.\\d+.\\d+(-internal)?")) {
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * True only when com.miui.cloudservice is installed and flagged as a system app. A missing
     * package or a non-system install gives false.
     */
    public static boolean isMiui(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo("com.miui.cloudservice", 0);
            if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return false;
    }

    /**
     * A "user" build counts as stable only if its incremental string does not match the
     * development pattern.
     */
    private static boolean isStableVersion() {
        return "user".equals(Build.TYPE) && !isDevelopmentVersion();
    }
}
