/*
 * Computes a device identifier for analytics: the MD5 hex of the wlan0 MAC address, stored in
 * MAC_MD5 by init. getMacMD5 returns null when the Wi-Fi service or its connection info is
 * missing, when no usable address is found, or on an error while reading it, so callers must
 * accept a null hash. UDID and OAID are declared but never assigned in this class.
 */
package com.peldadex.sdk.analytics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;

public class Client {
  public static String UDID;
  public static String   OAID;
  public static String   MAC_MD5;

  /**
   * 将字节数组转换为十六进制字符串
   */
  private static String byteArrayToString(byte[] bytes) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < bytes.length; i++) {
      sb.append(byteToHexString(bytes[i]));
    }

    return sb.toString();
  }

  private static final String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d",
      "e", "f"};

  /**
   * Adds 256 to a negative byte to get 0..255, then splits it into high and low nibbles; byte -1
   * becomes 255, which gives "f" and "f".
   */
  private static String byteToHexString(byte b) {
    int value = b;
    if (value < 0) {
      value += 256;
    }

    int d1 = value / 16;
    int d2 = value % 16;
    return HEX_DIGITS[d1] + HEX_DIGITS[d2];
  }

  /**
   * Returns 32 lowercase hex characters for the MD5 of val's bytes in the platform default
   * charset, or null for null or empty input or when MD5 is unavailable.
   */
  public static final String getMD5(String val) {
    if (TextUtils.isEmpty(val)) {
      return null;
    }
    MessageDigest md5 = null;
    try {
      md5 = MessageDigest.getInstance("MD5");
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
      return null;
    }
    md5.update(val.getBytes());
    byte[] m = md5.digest();// 计算摘要
    return byteArrayToString(m);
  }

  /**
   * Looks for the interface named wlan0 and formats its hardware address as uppercase pairs
   * separated by colons, such as "AA:BB:CC:DD:EE:FF". A wlan0 without an address gives "", while
   * no wlan0 or any exception gives the fixed fallback string.
   */
  private static String getMacAddr() {
    try {
      List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
      for (NetworkInterface nif : all) {
        if (!nif.getName().equalsIgnoreCase("wlan0")) {
          continue;
        }
        byte[] macBytes = nif.getHardwareAddress();
        if (macBytes == null) {
          return "";
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : macBytes) {
          // Each byte is written with a trailing colon, and the last colon is removed afterward.
          builder.append(String.format("%02X:", b));
        }
        if (builder.length() > 0) {
          builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
      }
    } catch (Exception e) {
    }
    return "02:00:00:00:00:00";
  }

  @SuppressLint("MissingPermission")
  public static String getMacMD5(Context context) {
    String result = null;
    String macAddr = null;
    try {
      WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
      if (wifiManager == null || wifiManager.getConnectionInfo() == null) {
        return result;
      }
      macAddr = getMacAddr();
    } catch (Exception e) {
      e.printStackTrace();
      return result;
    }
    try {
      // An empty address and the fallback address both give null rather than a hash; if hashing
      // throws, the raw address is returned.
      if (!TextUtils.isEmpty(macAddr) && !TextUtils.equals("02:00:00:00:00:00", macAddr)) {
        result = getMD5(macAddr);
      }
    } catch (Exception e) {
      result = macAddr;
      e.printStackTrace();
    }
    return result;
  }

  public static void init(Context context){
    MAC_MD5 = getMacMD5(context);
  }
}
