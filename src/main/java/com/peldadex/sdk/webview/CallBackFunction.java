/*
 * Receives the answer that a bridge handler sends back to the page.
 */
package com.peldadex.sdk.webview;

public interface CallBackFunction {

    void onCallBack(String data);
}
