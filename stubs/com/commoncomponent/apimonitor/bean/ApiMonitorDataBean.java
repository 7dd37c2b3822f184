// Stand-in for the network-monitor component's measurement record (com.commoncomponent.apimonitor.bean.
// ApiMonitorDataBean). Getters written from their caller PeldaDexPlatform.track; ApiMonitorEventListenerFactory fills
// it. Times are in milliseconds; a phase that did not happen (e.g. no DNS lookup on a reused connection) stays null.
package com.commoncomponent.apimonitor.bean;

import java.util.List;

public class ApiMonitorDataBean {

    private Long dateTime;
    private Integer netCode;
    private String errorMsg;
    private String scheme;
    private String host;
    private String path;
    private Integer port;
    private List<String> ips;
    private Long dns;
    private Long connect;
    private Long handShake;
    private Long requestDataSend;
    private Long responseFirstByte;
    private Long responseAllByte;
    private Long allDuration;

    public Long getDateTime() {
        return dateTime;
    }

    public void setDateTime(Long dateTime) {
        this.dateTime = dateTime;
    }

    public Integer getNetCode() {
        return netCode;
    }

    public void setNetCode(Integer netCode) {
        this.netCode = netCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public List<String> getIps() {
        return ips;
    }

    public void setIps(List<String> ips) {
        this.ips = ips;
    }

    public Long getDns() {
        return dns;
    }

    public void setDns(Long dns) {
        this.dns = dns;
    }

    public Long getConnect() {
        return connect;
    }

    public void setConnect(Long connect) {
        this.connect = connect;
    }

    public Long getHandShake() {
        return handShake;
    }

    public void setHandShake(Long handShake) {
        this.handShake = handShake;
    }

    public Long getRequestDataSend() {
        return requestDataSend;
    }

    public void setRequestDataSend(Long requestDataSend) {
        this.requestDataSend = requestDataSend;
    }

    public Long getResponseFirstByte() {
        return responseFirstByte;
    }

    public void setResponseFirstByte(Long responseFirstByte) {
        this.responseFirstByte = responseFirstByte;
    }

    public Long getResponseAllByte() {
        return responseAllByte;
    }

    public void setResponseAllByte(Long responseAllByte) {
        this.responseAllByte = responseAllByte;
    }

    public Long getAllDuration() {
        return allDuration;
    }

    public void setAllDuration(Long allDuration) {
        this.allDuration = allDuration;
    }

    @Override
    public String toString() {
        return "ApiMonitorDataBean{" + scheme + "://" + host + ":" + port + path + ", code=" + netCode
                + ", error=" + errorMsg + ", ips=" + ips + ", dns=" + dns + ", connect=" + connect
                + ", handShake=" + handShake + ", requestDataSend=" + requestDataSend
                + ", responseFirstByte=" + responseFirstByte + ", responseAllByte=" + responseAllByte
                + ", allDuration=" + allDuration + "}";
    }
}
