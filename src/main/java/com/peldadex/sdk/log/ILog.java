package com.peldadex.sdk.log;

/**
 * One log sink: ULocalLog prints to logcat, URemoteLog sends to a host.
 */
public interface ILog {

    void d(String tag, String msg);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable throwable);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void w(String tag, String msg, Throwable throwable);

    /**
     * Implementers must provide it under this exact name.
     */
    void destory();
}
