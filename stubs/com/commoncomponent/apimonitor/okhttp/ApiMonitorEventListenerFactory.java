// Stand-in for the network-monitor component's okhttp hook (com.commoncomponent.apimonitor.okhttp.
// ApiMonitorEventListenerFactory). Written from its callers, the two Connection classes, which build it with
// (null, null) and pass it to OkHttpClient.Builder.eventListenerFactory. A working replacement: each call gets an
// okhttp3.EventListener that times its phases (dns, connect, TLS handshake, request sent, first byte, all bytes,
// whole call), records host, path, port, scheme, peer ips, HTTP code and error in an ApiMonitorDataBean, and hands it
// to the callback given to ApiMonitorManager.init: as a success when the call ends, a failure when it fails.
package com.commoncomponent.apimonitor.okhttp;

import com.commoncomponent.apimonitor.ApiMonitorManager;
import com.commoncomponent.apimonitor.bean.ApiMonitorDataBean;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class ApiMonitorEventListenerFactory implements EventListener.Factory {

    /** Both arguments are passed as null by the callers and are not used. */
    public ApiMonitorEventListenerFactory(Object options, Object filter) {
    }

    @Override
    public EventListener create(Call call) {
        return new CallTimer();
    }

    private static Long now() {
        return System.nanoTime() / 1000000L;
    }

    private static Long span(Long start, Long end) {
        return start == null || end == null ? null : Long.valueOf(end - start);
    }

    private static final class CallTimer extends EventListener {
        private final ApiMonitorDataBean bean = new ApiMonitorDataBean();
        private final List<String> ips = new ArrayList<>();
        private Long callStart;
        private Long dnsStart;
        private Long connectStart;
        private Long secureStart;
        private Long requestStart;
        private Long requestEnd;
        private Long responseStart;

        @Override
        public void callStart(Call call) {
            callStart = now();
            bean.setDateTime(System.currentTimeMillis());
            HttpUrl url = call.request().url();
            bean.setScheme(url.scheme());
            bean.setHost(url.host());
            bean.setPort(url.port());
            bean.setPath(url.encodedPath());
        }

        @Override
        public void dnsStart(Call call, String domainName) {
            dnsStart = now();
        }

        @Override
        public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
            bean.setDns(span(dnsStart, now()));
            for (InetAddress address : inetAddressList) {
                addIp(address);
            }
        }

        @Override
        public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
            connectStart = now();
            addIp(inetSocketAddress.getAddress());
        }

        @Override
        public void secureConnectStart(Call call) {
            secureStart = now();
        }

        @Override
        public void secureConnectEnd(Call call, Handshake handshake) {
            bean.setHandShake(span(secureStart, now()));
        }

        @Override
        public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
            bean.setConnect(span(connectStart, now()));
        }

        @Override
        public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol,
                                  IOException ioe) {
            bean.setConnect(span(connectStart, now()));
        }

        @Override
        public void connectionAcquired(Call call, Connection connection) {
            addIp(connection.route().socketAddress().getAddress());
        }

        @Override
        public void requestHeadersStart(Call call) {
            requestStart = now();
        }

        @Override
        public void requestHeadersEnd(Call call, Request request) {
            requestEnd = now();
        }

        @Override
        public void requestBodyEnd(Call call, long byteCount) {
            requestEnd = now();
        }

        @Override
        public void responseHeadersStart(Call call) {
            responseStart = now();
            bean.setRequestDataSend(span(requestStart, requestEnd));
            bean.setResponseFirstByte(span(requestEnd, responseStart));
        }

        @Override
        public void responseHeadersEnd(Call call, Response response) {
            bean.setNetCode(response.code());
        }

        @Override
        public void responseBodyEnd(Call call, long byteCount) {
            bean.setResponseAllByte(span(responseStart, now()));
        }

        @Override
        public void callEnd(Call call) {
            finish(true);
        }

        @Override
        public void callFailed(Call call, IOException ioe) {
            bean.setErrorMsg(ioe.toString());
            finish(false);
        }

        private void addIp(InetAddress address) {
            if (address != null && !ips.contains(address.getHostAddress())) {
                ips.add(address.getHostAddress());
            }
        }

        private void finish(boolean success) {
            bean.setAllDuration(span(callStart, now()));
            bean.setIps(ips);
            ApiMonitorManager.getInstance().report(bean, success);
        }
    }
}
