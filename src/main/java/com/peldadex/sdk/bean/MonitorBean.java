/*
 * Carries one network request's result, endpoint and timing figures for the data-collection
 * report. Values go in only through the nested Builder. build() copies every builder field into a
 * new MonitorBean, which exposes them through getters and toString() and has no setters. Boxed
 * types let a field stay null when it was never set, which keeps "not measured" apart from zero.
 * The extraParams map is handed over by reference rather than copied.
 */
package com.peldadex.sdk.bean;

import android.text.TextUtils;

import java.util.Map;

/**
 * 数据采集系统上报数据
 */
public class MonitorBean {

    /**
     * A primitive, so it defaults to false when setSuccess is never called.
     */
    private boolean isSuccess;// 请求是否成功

    private String netSdkVersion;// 网络库版本

    private String exceptionTag;// 异常类型

    private Integer responseCode;// 信息result及其他信息返回值（onFailure 时无此内容）

    private Integer statusCode;// http请求返回Code

    private Integer retryCount;// 请求重试次数

    /**
     * Stored as the caller passes it; no unit or clock is imposed here.
     */
    private Long requestTime;// 请求发起时间

    private String scheme;// HTTP协议

    private String host;

    private Integer port;

    private String path;// 请求地址的路径部分

    /**
     * A comma-joined list produced by Builder.setIps, e.g. "a,b" for two entries.
     */
    private String ips;// 域名IP

    private Long dnsLookupTime;// DN解析时间

    private Long tcpConnectTime;// TCP握手时间

    private Long handshakeTime;// HTTPS的SSL握手时间

    private Long requestDataSendTime;// 请求数据发送耗时

    private Long receiveFirstByteTime;// 响应第一个数据包到达时间

    private Long receiveAllByteTime;// 响应数据接收完成

    /**
     * No check ties this to the other timing fields; it holds whatever the caller supplied.
     */
    private Long duration;// 请求响应总时间

    /**
     * The same map instance the builder held, so later changes to that map show up in this bean.
     */
    private Map<String, Object> extraParams;// 其他信息返回值.

    /**
     * Public, but it needs a Builder. Each field is copied straight across, so building twice from
     * one builder gives two beans with equal values that share one extraParams map.
     */
    public MonitorBean(Builder builder) {
        this.isSuccess = builder.isSuccess;
        this.netSdkVersion = builder.netSdkVersion;
        this.exceptionTag = builder.exceptionTag;
        this.responseCode = builder.responseCode;
        this.statusCode = builder.statusCode;
        this.retryCount = builder.retryCount;
        this.requestTime = builder.requestTime;
        this.scheme = builder.scheme;
        this.host = builder.host;
        this.port = builder.port;
        this.path = builder.path;
        this.ips = builder.ips;
        this.dnsLookupTime = builder.dnsLookupTime;
        this.tcpConnectTime = builder.tcpConnectTime;
        this.handshakeTime = builder.handshakeTime;
        this.requestDataSendTime = builder.requestDataSendTime;
        this.receiveFirstByteTime = builder.receiveFirstByteTime;
        this.receiveAllByteTime = builder.receiveAllByteTime;
        this.duration = builder.duration;
        this.extraParams = builder.extraParams;
    }

    public Long getDnsLookupTime() {
        return dnsLookupTime;
    }

    public Long getDuration() {
        return duration;
    }

    public String getExceptionTag() {
        return exceptionTag;
    }

    /**
     * Returns the shared map itself, so a caller that modifies it changes the bean's contents.
     */
    public Map<String, Object> getExtraParams() {
        return extraParams;
    }

    public Long getHandshakeTime() {
        return handshakeTime;
    }

    public String getHost() {
        return host;
    }

    /**
     * Returns the comma-joined string built by setIps, or null if none was set.
     */
    public String getIps() {
        return ips;
    }

    public String getNetSdkVersion() {
        return netSdkVersion;
    }

    public String getPath() {
        return path;
    }

    public Integer getPort() {
        return port;
    }

    public Long getReceiveAllByteTime() {
        return receiveAllByteTime;
    }

    public Long getReceiveFirstByteTime() {
        return receiveFirstByteTime;
    }

    public Long getRequestDataSendTime() {
        return requestDataSendTime;
    }

    public Long getRequestTime() {
        return requestTime;
    }

    public Integer getResponseCode() {
        return responseCode;
    }

    public Integer getRetryCount() {
        return retryCount;
    }

    public String getScheme() {
        return scheme;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public Long getTcpConnectTime() {
        return tcpConnectTime;
    }

    /**
     * False unless the builder's setSuccess(true) was called.
     */
    public boolean isSuccess() {
        return isSuccess;
    }

    /**
     * Prints every field in declaration order. Unset boxed fields appear as null, and extraParams
     * is printed with the map's own toString.
     */
    @Override
    public String toString() {
        return "MonitorBean [isSuccess =" + isSuccess + ",netSdkVersion =" + netSdkVersion + ",exceptionTag =" + exceptionTag
                + ",responseCode =" + responseCode + ",statusCode =" + statusCode + ",retryCount =" + retryCount + ",requestTime ="
                + requestTime + ",scheme =" + scheme + ",host =" + host + ",port =" + port + ",path =" + path + ",ips =" + ips
                + ",dnsLookupTime =" + dnsLookupTime + ",tcpConnectTime =" + tcpConnectTime + ",handshakeTime =" + handshakeTime
                + ",requestDataSendTime =" + requestDataSendTime + ",receiveFirstByteTime =" + receiveFirstByteTime
                + ",receiveAllByteTime =" + receiveAllByteTime + ",duration =" + duration + ",extraParams =" + extraParams + "]";
    }

    /**
     * Mutable and not synchronized. Setters return this for chaining and may be called in any
     * order before build().
     */
    public static final class Builder {
        private boolean isSuccess;
        private String netSdkVersion;
        private String exceptionTag;
        private Integer responseCode;
        private Integer statusCode;
        private Integer retryCount;
        private Long requestTime;
        private String scheme;
        private String host;
        private Integer port;
        private String path;
        private String ips;// 域名IP
        private Long dnsLookupTime;// DN解析时间
        private Long tcpConnectTime;// TCP握手时间
        private Long handshakeTime;// HTTPS的SSL握手时间
        private Long requestDataSendTime;// 请求数据发送耗时
        private Long receiveFirstByteTime;// 响应第一个数据包到达时间
        private Long receiveAllByteTime;// 响应数据接收完成
        private Long duration;
        private Map<String, Object> extraParams;

        /**
         * Every field starts null (false for isSuccess), so anything not set reaches the bean as
         * null.
         */
        public Builder() {
        }

        /**
         * Can be called more than once; the builder keeps its values, so later setters affect only
         * later builds.
         */
        public MonitorBean build() {
            return new MonitorBean(this);
        }

        public Builder setDnsLookupTime(Long dnsLookupTime) {
            this.dnsLookupTime = dnsLookupTime;
            return this;
        }

        public Builder setDuration(Long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setExceptionTag(String exceptionTag) {
            this.exceptionTag = exceptionTag;
            return this;
        }

        /**
         * Stores the reference, not a copy.
         */
        public Builder setExtraParams(Map<String, Object> extraParams) {
            this.extraParams = extraParams;
            return this;
        }

        public Builder setHandshakeTime(Long handshakeTime) {
            this.handshakeTime = handshakeTime;
            return this;
        }

        public Builder setHost(String host) {
            this.host = host;
            return this;
        }

        /**
         * Joins the varargs with commas, e.g. setIps("a", "b") stores "a,b". A null array leaves
         * the previous value in place, while an empty array stores an empty string.
         */
        public Builder setIps(String... ips) {
            if (ips != null) {
                this.ips = TextUtils.join(",", ips);
            }
            return this;
        }

        public Builder setNetSdkVersion(String netSdkVersion) {
            this.netSdkVersion = netSdkVersion;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        /**
         * A null port is kept as null.
         */
        public Builder setPort(Integer port) {
            this.port = port;
            return this;
        }

        public Builder setReceiveAllByteTime(Long receiveAllByteTime) {
            this.receiveAllByteTime = receiveAllByteTime;
            return this;
        }

        public Builder setReceiveFirstByteTime(Long receiveFirstByteTime) {
            this.receiveFirstByteTime = receiveFirstByteTime;
            return this;
        }

        public Builder setRequestDataSendTime(Long requestDataSendTime) {
            this.requestDataSendTime = requestDataSendTime;
            return this;
        }

        public Builder setRequestTime(Long requestTime) {
            this.requestTime = requestTime;
            return this;
        }

        public Builder setResponseCode(Integer responseCode) {
            this.responseCode = responseCode;
            return this;
        }

        public Builder setRetryCount(Integer retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setScheme(String scheme) {
            this.scheme = scheme;
            return this;
        }

        public Builder setStatusCode(Integer statusCode) {
            this.statusCode = statusCode;
            return this;
        }

        /**
         * The only primitive setter; passing false is the same as never calling it.
         */
        public Builder setSuccess(boolean isSuccess) {
            this.isSuccess = isSuccess;
            return this;
        }

        public Builder setTcpConnectTime(Long tcpConnectTime) {
            this.tcpConnectTime = tcpConnectTime;
            return this;
        }

    }

}
