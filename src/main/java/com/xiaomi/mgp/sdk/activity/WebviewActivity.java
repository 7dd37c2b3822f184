package com.xiaomi.mgp.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.peldadex.sdk.activity.CommonWebActivity;
import com.peldadex.sdk.webview.BridgeHandler;
import com.peldadex.sdk.webview.BridgeWebView;
import com.peldadex.sdk.webview.CallBackFunction;

/**
 * The real-name pages: the common web screen ("url" and "cookie" extras) that answers the boolean
 * "r_result": true once the page reports the registration done, false when it is closed or left.
 */
public class WebviewActivity extends CommonWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the page can report anything, so closing or Back at any point answers false.
        // Only realnameSuccess replaces it with true.
        setResult(RESULT_CANCELED, new Intent().putExtra("r_result", false));

        ViewGroup content = findViewById(android.R.id.content);
        // This depends on CommonWebActivity's layout: the content view's first child must hold the
        // BridgeWebView as its own first child, or the cast fails.
        BridgeWebView webView = (BridgeWebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        webView.registerHandler("realnameSuccess", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The message data is not read. Any realnameSuccess call counts as done.
                setResult(RESULT_OK, new Intent().putExtra("r_result", true));
                finish();
            }
        });
    }
}
