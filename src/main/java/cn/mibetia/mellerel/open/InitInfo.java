package cn.mibetia.mellerel.open;

/**
 * Game settings given to SuperPlatform.init. The PeldaDex channel takes its own settings from its
 * configuration, so these values are only kept.
 */
public class InitInfo {
    private String appId;
    private String signKey;
    private String packetid;
    private int debugMode;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public void setPacketid(String packetid) {
        this.packetid = packetid;
    }

    public void setDebugMode(int debugMode) {
        this.debugMode = debugMode;
    }

    @Override
    public String toString() {
        // signKey is left out, so the log line in SuperPlatform.init does not print it.
        return "InitInfo{appId=" + appId + ", packetid=" + packetid + ", debugMode=" + debugMode + "}";
    }
}
