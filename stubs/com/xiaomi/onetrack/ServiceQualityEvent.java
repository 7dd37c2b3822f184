// Stand-in for Xiaomi OneTrack's network-quality event (com.xiaomi.onetrack.ServiceQualityEvent, its Builder and
// ResultType; not on Maven Central). Written from its caller OneReporter.trackServiceQualityEvent: the builder keeps
// every value it is given, and toString lists them.
package com.xiaomi.onetrack;

import java.util.LinkedHashMap;
import java.util.Map;

public class ServiceQualityEvent {

    private final Map<String, Object> mValues;

    private ServiceQualityEvent(Map<String, Object> values) {
        mValues = values;
    }

    @Override
    public String toString() {
        return mValues.toString();
    }

    public enum ResultType {
        SUCCESS, FAILED
    }

    public static class Builder {
        private final Map<String, Object> values = new LinkedHashMap<>();

        private Builder put(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public Builder setResultType(ResultType resultType) {
            return put("resultType", resultType);
        }

        public Builder setNetSdkVersion(String netSdkVersion) {
            return put("netSdkVersion", netSdkVersion);
        }

        public Builder setExceptionTag(String exceptionTag) {
            return put("exceptionTag", exceptionTag);
        }

        public Builder setResponseCode(Integer responseCode) {
            return put("responseCode", responseCode);
        }

        public Builder setStatusCode(Integer statusCode) {
            return put("statusCode", statusCode);
        }

        public Builder setRequestTimestamp(Long requestTimestamp) {
            return put("requestTimestamp", requestTimestamp);
        }

        public Builder setScheme(String scheme) {
            return put("scheme", scheme);
        }

        public Builder setHost(String host) {
            return put("host", host);
        }

        public Builder setPort(Integer port) {
            return put("port", port);
        }

        public Builder setPath(String path) {
            return put("path", path);
        }

        public Builder setIps(String ips) {
            return put("ips", ips);
        }

        public Builder setDnsLookupTime(Long dnsLookupTime) {
            return put("dnsLookupTime", dnsLookupTime);
        }

        public Builder setTcpConnectTime(Long tcpConnectTime) {
            return put("tcpConnectTime", tcpConnectTime);
        }

        public Builder setHandshakeTime(Long handshakeTime) {
            return put("handshakeTime", handshakeTime);
        }

        public Builder setRequestDataSendTime(Long requestDataSendTime) {
            return put("requestDataSendTime", requestDataSendTime);
        }

        public Builder setReceiveFirstByteTime(Long receiveFirstByteTime) {
            return put("receiveFirstByteTime", receiveFirstByteTime);
        }

        public Builder setReceiveAllByteTime(Long receiveAllByteTime) {
            return put("receiveAllByteTime", receiveAllByteTime);
        }

        public Builder setDuration(Long duration) {
            return put("duration", duration);
        }

        public Builder setExtraParams(Map<String, Object> extraParams) {
            return put("extraParams", extraParams);
        }

        public Builder setRequestNetType(OneTrack.NetType netType) {
            return put("requestNetType", netType);
        }

        public ServiceQualityEvent build() {
            return new ServiceQualityEvent(new LinkedHashMap<>(values));
        }
    }
}
