/*
 * Lazily creates one SharedPreferences wrapper for the file "latin_box_test" using the context
 * stored by Analytics.init, so Analytics.init must run before the first getInstance. getUserId
 * reads the long "userId" and returns it as text only when it is positive; otherwise it returns
 * "".
 */
package com.peldadex.sdk.analytics;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {
  private static SPUtil mInstance;
  private SharedPreferences mSp;

  private SPUtil(Context context, String spName) {
    mSp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
  }

  public static SPUtil getInstance() {
    if (mInstance == null) {
      synchronized (SPUtil.class) {
        if (mInstance == null) {
          mInstance = new SPUtil(Analytics.getContext(), "latin_box_test");
        }
      }
    }
    return mInstance;
  }

  public String getUserId() {
    if (mSp == null) {
      return "";
    }
    long userId = mSp.getLong("userId", 0);
    return userId > 0 ? String.valueOf(userId) : "";
  }
}
