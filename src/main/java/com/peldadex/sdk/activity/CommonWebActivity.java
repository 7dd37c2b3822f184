/*
 * Hosts a full-screen BridgeWebView that loads the URL passed in the launching Intent, after
 * setting any cookies from the same Intent for that URL. onCreate builds the view first and
 * registers the JavaScript bridge handlers second, so the handlers attach to the mWebView that has
 * just been created. The page reaches native code through those named handlers, which close the
 * screen, open the FAQ, report a recharge result to PeldaDexSDK or pass analytics JSON to
 * Analytics.track. Lifecycle callbacks send "onPause", "onResume" and "onDestroy" to the page, and
 * onPause writes cookies to storage.
 */
package com.peldadex.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.LinearLayout;

import com.peldadex.sdk.PeldaDexOrder;
import com.peldadex.sdk.PeldaDexSDK;
import com.peldadex.sdk.analytics.Analytics;
import com.peldadex.sdk.plugin.PeldaDexPrivacy;
import com.peldadex.sdk.utils.AndroidBug5497Workaround;
import com.peldadex.sdk.webview.BridgeHandler;
import com.peldadex.sdk.webview.BridgeWebView;
import com.peldadex.sdk.webview.CallBackFunction;
import com.peldadex.sdk.webview.DefaultHandler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CommonWebActivity extends Activity {

    /**
     * Intent extra keys: the target URL string, a serialized HashMap of cookie name to value, and
     * a boolean toolbar flag.
     */
    public static final String WEB_FORWARD_TRAGET = "url";
    public static final String WEB_ATTACH_DATA = "cookie";
    public static final String WEB_TOOL_ENABLE = "toolbar";

    /**
     * Created in initWebView and set back to null in onDestroy; onPause, onResume and onDestroy
     * check it for null before use.
     */
    BridgeWebView mWebView = null;

    /**
     * Returns the cookie header string that CookieManager holds for the given URL.
     */
    private String getCookie(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        return cookieManager.getCookie(url);
    }

    /**
     * Wraps the view in a vertical LinearLayout that fills the screen, then sets cookies before
     * calling loadUrl so the first request already carries them.
     */
    private void initWebView() {
        getIntent().getBooleanExtra(WEB_TOOL_ENABLE, false);

        // MutableContextWrapper wraps this Activity, and its base context can be replaced later
        // without rebuilding the view.
        Context context = new MutableContextWrapper(this);
        mWebView = new BridgeWebView(context);
        mWebView.setDefaultHandler(new DefaultHandler());

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        linearLayout.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(linearLayout);

        // 适配键盘
        AndroidBug5497Workaround.assistActivity(this);

        // 添加cookie
        setCookie(getIntent().getStringExtra(WEB_FORWARD_TRAGET), (HashMap<String,String>)getIntent().getSerializableExtra(WEB_ATTACH_DATA));

        // 加载web资源
        mWebView.loadUrl(getIntent().getStringExtra(WEB_FORWARD_TRAGET));

    }

    /**
     * Each handler name is the string the page uses to call native code; data is the page's
     * payload and function replies to it. Only "close" answers through function, and it replies
     * before finishing the Activity.
     */
    private void registerBridgeHandler() {
        mWebView.registerHandler("goFAQ", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                PeldaDexPrivacy.getInstance().openFAQ(CommonWebActivity.this);
            }
        });

        mWebView.registerHandler("close", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack("close already");
                //关闭当前Activity
                finish();
            }
        });

        // Success reports code 1 and cancellation reports -1 to onRechargeResult, each with an
        // order whose extension is "finished" or "cancelled"; the page's data is not read.
        mWebView.registerHandler("rechargeCallback", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                PeldaDexOrder peldaDexOrder = new PeldaDexOrder();
                peldaDexOrder.setOrderID("test");
                peldaDexOrder.setProductID("ttt");
                peldaDexOrder.setProductName("ddd");
                peldaDexOrder.setExtension("finished");
                PeldaDexSDK.getInstance().onRechargeResult(1, peldaDexOrder);
            }
        });

        mWebView.registerHandler("rechargeCancel", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                PeldaDexOrder peldaDexOrder = new PeldaDexOrder();
                peldaDexOrder.setOrderID("test");
                peldaDexOrder.setProductID("ttt");
                peldaDexOrder.setProductName("ddd");
                peldaDexOrder.setExtension("cancelled");
                PeldaDexSDK.getInstance().onRechargeResult(-1, peldaDexOrder);
            }
        });

        // Passes the page's JSON string unchanged to Analytics.track(String), which parses it on
        // its background thread.
        mWebView.registerHandler("h5_analytics", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("BelvaNixSDK", "WebviewActivity h5_analytics callback data-->" + data);
                Analytics.track(data);
            }
        });
    }

    /**
     * 清除session cookie
     */
    private void removeCookie() {
        // createInstance must run before CookieSyncManager.getInstance is used. Before Lollipop,
        // CookieSyncManager.sync writes changes to storage; from Lollipop on, CookieManager.flush
        // does this.
        CookieSyncManager.createInstance(this);
        CookieManager cm = CookieManager.getInstance();
        cm.removeSessionCookie();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            cm.flush();
        }
    }

    /**
     * Writes each entry as a "name=value" cookie for url, so {"token":"abc"} becomes "token=abc";
     * a null map returns before CookieManager is touched.
     */
    private void setCookie(String url, Map<String, String> data) {
        if (data == null) return;

        CookieSyncManager.createInstance(this);
        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);
        Iterator it = data.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = (Map.Entry<String, String>)it.next();
            cm.setCookie(url, entry.getKey() + "=" + entry.getValue());
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            cm.flush();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWebView();
        // 保存自定义inject js函数的引用
        registerBridgeHandler();
    }

    @Override
    public void onDestroy() {
        // Tells the page first, while it is still loaded, then blanks the content, clears history
        // and detaches the view from its LinearLayout before destroy releases it.
        if (mWebView != null) mWebView.send("onDestroy");
        if (mWebView != null) {
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();

            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView's history while an earlier page exists, and leaves the
        // Activity only when none remains.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        if (mWebView != null) mWebView.send("onPause");
        // Cookies are written to storage on pause so they persist if the process ends afterward.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mWebView != null) mWebView.send("onResume");
        CookieSyncManager.getInstance().stopSync();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
