package com.peldadex.sdk.webview;

/**
 * Native handler of one page message; function sends the answer back to the page.
 */
public interface BridgeHandler {

    /**
     * Called on the main thread by BridgeWebView. The page gets an answer only if function is
     * called.
     */
    void handler(String data, CallBackFunction function);
}
