/*
 * Implements ILog by passing each level, with its tag, message and optional throwable, straight to
 * android.util.Log.
 */
package com.peldadex.sdk.log;

public class ULocalLog implements ILog{

    @Override
    public void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    @Override
    public void e(String tag, String msg, Throwable throwable) {
        android.util.Log.e(tag, msg, throwable);
    }

    @Override
    public void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }

    @Override
    public void w(String tag, String msg, Throwable throwable) {
        android.util.Log.w(tag, msg, throwable);
    }

    /**
     * Nothing to release, since every call writes directly to the system log.
     */
    @Override
    public void destory() {

    }
}
