/*
 * Runs a loopback HTTP receiver for each test and points the uploader at it through a system
 * property. Each post is answered with the next queued reply and its body is recorded, and
 * postedIds turns a recorded body back into the ids it carried. The tests check that a success
 * reply empties the uploader's queue and that a failed one leaves its entries to be sent again
 * with the next batch.
 */
package cn.com.chinatelecom.account.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import cn.com.chinatelecom.account.api.util.UrlConfig;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * ReportUploader posting its log queue to a loopback receiver, which the UrlConfig setting points at.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportUploaderTest {

    private HttpServer server;
    private final BlockingQueue<String> bodies = new LinkedBlockingQueue<>();
    private final BlockingQueue<String> replies = new LinkedBlockingQueue<>();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startReceiver() throws IOException {
        // Port 0 lets the system pick a free port, which is read back below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ct/report", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                // remove throws when no reply is queued, so each test queues one reply per post it
                // expects.
                byte[] reply = replies.remove().getBytes("UTF-8");
                exchange.sendResponseHeaders(200, reply.length);
                OutputStream out = exchange.getResponseBody();
                out.write(reply);
                out.close();
                // The body is recorded only after the reply is written, so a test that sees it
                // knows the reply has been sent.
                bodies.add(body.toString("UTF-8"));
            }
        });
        server.start();
        System.setProperty(UrlConfig.REPORT_URL_PROPERTY,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/ct/report");
    }

    @After
    public void stopReceiver() {
        // Cleared so that a later test cannot post to this stopped receiver.
        System.clearProperty(UrlConfig.REPORT_URL_PROPERTY);
        server.stop(0);
    }

    @Test
    public void queueIsPostedAndClearedOnSuccess() throws Exception {
        replies.add("{\"code\":0}");
        replies.add("{\"code\":0}");

        // Both entries go out in one post; c alone in the next post shows that a and b were
        // removed after the success reply.
        ReportUploader.upload(context, Arrays.asList("{\"rt\":0,\"id\":\"a\"}", "{\"rt\":1,\"id\":\"b\"}"));
        assertEquals(Arrays.asList("a", "b"), postedIds());

        ReportUploader.upload(context, Arrays.asList("{\"rt\":0,\"id\":\"c\"}"));
        assertEquals(Arrays.asList("c"), postedIds());
    }

    @Test
    public void failedReplyKeepsQueueForNextUpload() throws Exception {
        // The 500 reply to the first post keeps a queued, so the second post carries a before b.
        replies.add("{\"code\":500}");
        replies.add("{\"code\":0}");

        ReportUploader.upload(context, Arrays.asList("{\"rt\":1,\"id\":\"a\"}"));
        assertEquals(Arrays.asList("a"), postedIds());

        ReportUploader.upload(context, Arrays.asList("{\"rt\":1,\"id\":\"b\"}"));
        assertEquals(Arrays.asList("a", "b"), postedIds());
    }

    private List<String> postedIds() throws Exception {
        // Polls with a timeout because the upload may finish on another thread.
        String body = bodies.poll(10, TimeUnit.SECONDS);
        assertNotNull("nothing posted within 10 s", body);
        // The body is URL-decoded and parsed as a JSON array whose entries each have an id.
        JSONArray entries = new JSONArray(URLDecoder.decode(body, "UTF-8"));
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < entries.length(); i++) {
            ids.add(entries.getJSONObject(i).getString("id"));
        }
        return ids;
    }
}
