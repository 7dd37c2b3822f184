// Stand-in for ByteDance AppLog's init settings (com.bytedance.applog.InitConfig; not on Maven Central). Written from
// its caller TTReporter.init (InitConfig(aid, channel), setUriConfig, setEnablePlay).
package com.bytedance.applog;

public class InitConfig {

    final String aid;
    final String channel;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
    }

    public void setEnablePlay(boolean enablePlay) {
    }
}
