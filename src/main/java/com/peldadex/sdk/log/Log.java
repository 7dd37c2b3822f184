package com.peldadex.sdk.log;

/**
 * Static log facade of the SDK; every call goes to the local logcat sink.
 */
public class Log {

    /**
     * The sink is fixed when the class loads, and nothing here switches it.
     */
    private static ILog log = new ULocalLog();

    public static void d(String tag, String msg) {
        log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        log.e(tag, msg);
    }

    public static void w(String tag, String msg, Throwable throwable) {
        log.w(tag, msg, throwable);
    }
}
