// Stand-in for the network-monitor component's report callback (com.commoncomponent.apimonitor.okhttp.
// ApiMonitorCallBack). Written from its caller PeldaDexPlatform.initMonitor, which implements both methods.
package com.commoncomponent.apimonitor.okhttp;

import com.commoncomponent.apimonitor.bean.ApiMonitorDataBean;

public interface ApiMonitorCallBack {

    void onFailReport(ApiMonitorDataBean apiMonitorDataBean);

    void onSuccessReport(ApiMonitorDataBean apiMonitorDataBean);
}
