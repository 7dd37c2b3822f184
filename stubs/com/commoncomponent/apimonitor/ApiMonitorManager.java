// Stand-in for the vendor network-monitor component's entry point (com.commoncomponent.apimonitor.ApiMonitorManager;
// no published artifact). Written from its caller PeldaDexPlatform.initMonitor (getInstance, init, setShowLog). It
// keeps the callback that ApiMonitorEventListenerFactory hands each measured okhttp call to.
package com.commoncomponent.apimonitor;

import android.util.Log;

import com.commoncomponent.apimonitor.bean.ApiMonitorDataBean;
import com.commoncomponent.apimonitor.okhttp.ApiMonitorCallBack;

public class ApiMonitorManager {

    private static final ApiMonitorManager sInstance = new ApiMonitorManager();
    private static volatile boolean sShowLog;

    private volatile ApiMonitorCallBack mCallBack;

    public static ApiMonitorManager getInstance() {
        return sInstance;
    }

    /** The caller passes null for the second argument; the stand-in does not use it, nor the app id, type or channel. */
    public void init(String appId, Object options, int type, String channel, ApiMonitorCallBack callBack) {
        mCallBack = callBack;
    }

    public static void setShowLog(boolean showLog) {
        sShowLog = showLog;
    }

    /** Hands one measured call to the callback given to init; nothing happens before init. */
    public void report(ApiMonitorDataBean bean, boolean success) {
        ApiMonitorCallBack callBack = mCallBack;
        if (sShowLog) {
            Log.d("ApiMonitor", (success ? "success " : "failure ") + bean);
        }
        if (callBack == null) {
            return;
        }
        if (success) {
            callBack.onSuccessReport(bean);
        } else {
            callBack.onFailReport(bean);
        }
    }
}
