/*
 * Holds one device and app record in eighteen private fields. Each field has a getter and setter
 * that store and return the value as given, with no checks, copying or defaults. Every field
 * starts null, including the boxed numbers. The class declares no constructor, equals, hashCode or
 * toString, so two records with equal values are still distinct objects. Nothing is synchronized,
 * so an instance shared across threads needs outside locking.
 */
package com.peldadex.sdk.analytics;

public class UDevice {
    private String androidId;
    /**
     * appID is the only Long; channelID, deviceOS and subChannelID are Integer; the rest are
     * String, so values like deviceDpi stay text.
     */
    private Long appID;
    private Integer channelID;
    private String cpuId;
    private String deviceDpi;
    private String deviceID;
    /**
     * deviceOS and the String os are set separately and nothing keeps them consistent.
     */
    private Integer deviceOS;
    private String deviceType;
    /**
     * Both IMEI fields store whatever string is passed; no digest is computed here.
     */
    private String imeiMd5;
    private String imeiSha1;
    private String lang;
    private String location;
    private String mac;
    private String os;
    private String sn;
    private Integer subChannelID;
    private String ua;
    private String uuid;

    public String getAndroidId() {
        return this.androidId;
    }

    /**
     * Unboxing this into a long throws NullPointerException if setAppID was never called or was
     * given null.
     */
    public Long getAppID() {
        return this.appID;
    }

    public Integer getChannelID() {
        return this.channelID;
    }

    public String getCpuId() {
        return this.cpuId;
    }

    public String getDeviceDpi() {
        return this.deviceDpi;
    }

    public String getDeviceID() {
        return this.deviceID;
    }

    public Integer getDeviceOS() {
        return this.deviceOS;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public String getImeiMd5() {
        return this.imeiMd5;
    }

    public String getImeiSha1() {
        return this.imeiSha1;
    }

    public String getLang() {
        return this.lang;
    }

    public String getLocation() {
        return this.location;
    }

    public String getMac() {
        return this.mac;
    }

    public String getOs() {
        return this.os;
    }

    public String getSn() {
        return this.sn;
    }

    public Integer getSubChannelID() {
        return this.subChannelID;
    }

    public String getUa() {
        return this.ua;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    /**
     * Passing null clears the value.
     */
    public void setAppID(Long appID) {
        this.appID = appID;
    }

    public void setChannelID(Integer channelID) {
        this.channelID = channelID;
    }

    public void setCpuId(String cpuId) {
        this.cpuId = cpuId;
    }

    public void setDeviceDpi(String deviceDpi) {
        this.deviceDpi = deviceDpi;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setDeviceOS(Integer deviceOS) {
        this.deviceOS = deviceOS;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setImeiMd5(String imeiMd5) {
        this.imeiMd5 = imeiMd5;
    }

    public void setImeiSha1(String imeiSha1) {
        this.imeiSha1 = imeiSha1;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSubChannelID(Integer subChannelID) {
        this.subChannelID = subChannelID;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    /**
     * Like every setter here, returns void, so calls cannot be chained.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
