package com.peldadex.sdk.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView with a message bridge to its page.
 * Page to native: window.PeldaDexBridge.callHandler(handlerName, data, callbackId) runs the handler
 * registered under that name (or the default handler) on the main thread; its answer comes back
 * through window.onBridgeCallback(callbackId, data).
 * Native to page: send(data) calls window.onBridgeMessage(data).
 */
public class BridgeWebView extends WebView {

    public static final String BRIDGE_NAME = "PeldaDexBridge";

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<String, BridgeHandler>();
    /**
     * Messages naming no registered handler go here. Setting null makes them drop with no answer.
     */
    private BridgeHandler defaultHandler = new DefaultHandler();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public BridgeWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // With a WebViewClient set, page links load inside this view instead of being handed to a
        // browser.
        setWebViewClient(new WebViewClient());
        // The page reaches this object as window.PeldaDexBridge.
        addJavascriptInterface(new JsBridge(), BRIDGE_NAME);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /**
     * A null handler is ignored. Registering a name again replaces the earlier handler.
     */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void send(String data) {
        // quote turns data into a JS string literal, so quotes or newlines in data cannot end the
        // script early; e.g. a"b becomes "a\"b".
        runScript("window.onBridgeMessage && window.onBridgeMessage(" + JSONObject.quote(data) + ");");
    }

    private void runScript(final String script) {
        // evaluateJavascript has to run on the main thread. From any other thread the script is
        // posted there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }

    /**
     * Lookup order: the handler registered under the name, then the default handler. If both are
     * missing, the message is dropped.
     */
    private void dispatch(String handlerName, String data, final String callbackId) {
        BridgeHandler handler = messageHandlers.get(handlerName);
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler == null) {
            return;
        }
        handler.handler(data, new CallBackFunction() {
            @Override
            public void onCallBack(String answer) {
                // Without a callbackId the page asked for no answer, so none is sent.
                if (!TextUtils.isEmpty(callbackId)) {
                    runScript("window.onBridgeCallback && window.onBridgeCallback("
                            + JSONObject.quote(callbackId) + "," + JSONObject.quote(answer) + ");");
                }
            }
        });
    }

    /**
     * The object the page sees as window.PeldaDexBridge. Its calls arrive on the WebView's bridge
     * thread and are handed to the main thread.
     */
    public class JsBridge {

        @JavascriptInterface
        public void callHandler(final String handlerName, final String data, final String callbackId) {
            // These calls arrive on the WebView's bridge thread. Posting keeps handlers and
            // evaluateJavascript on the main thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(handlerName, data, callbackId);
                }
            });
        }
    }
}
