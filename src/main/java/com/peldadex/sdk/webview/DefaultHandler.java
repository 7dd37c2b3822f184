package com.peldadex.sdk.webview;

/**
 * Answers page messages that name no registered handler.
 */
public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        // A fixed text is sent, so a page waiting on its callback is still answered.
        if (function != null) {
            function.onCallBack("DefaultHandler response data");
        }
    }
}
