/*
 * Robolectric tests of NetManager against a local MockWebServer, covering every engine type. setUp
 * starts the server and initialises NetManager with a 5000 ms timeout, one common header and one
 * common param. Tests may call init again to switch the engine or turn on debug logging.
 * TextRequest puts each outcome into a shared blocking queue and counts its header reads, which
 * the retry test uses as a send count. next waits up to 10 s, so a lost delivery fails with null
 * instead of hanging.
 */
package com.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.common.net.common.NetEngineType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class NetManagerTest {

    /** A request as an app writes one: a 200 answer is its text, anything else a parse error. */
    static class TextRequest extends Request<String> {
        final BlockingQueue<Object> results;
        /**
         * Returned by getDefaultRetryCount; 0 unless a test sets it.
         */
        int retries;
        /**
         * Incremented in getHeaders. The retry test expects 3 after 2 retries, i.e. one read per
         * attempt.
         */
        int sends;

        TextRequest(int method, String url, final BlockingQueue<Object> results) {
            // Errors go into the same queue as successes, so next() returns whichever outcome
            // arrives.
            super(method, url, error -> results.add(error));
            this.results = results;
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            // Any status other than 200 becomes a ParseError that keeps the response, so the test
            // can read its status code.
            if (response.statusCode != 200) {
                return Response.error(new ParseError(response));
            }
            return Response.success(new String(response.data), null);
        }

        @Override
        protected void deliverResponse(String response) {
            results.add(response);
        }

        @Override
        protected int getDefaultRetryCount() {
            return retries;
        }

        @Override
        public java.util.Map<String, String> getHeaders() throws AuthFailureError {
            sends++;
            return super.getHeaders();
        }
    }

    private final MockWebServer server = new MockWebServer();
    private final BlockingQueue<Object> results = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        init(NetEngineType.OKHTTP, false);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Calling init again replaces the singleton's config; tests rely on this to switch engine and
     * debug mode.
     */
    private void init(NetEngineType engine, boolean debug) {
        NetManager.getInstance().init(RuntimeEnvironment.getApplication(), new NetConfig.Builder()
                .setEngineType(engine)
                .setDebug(debug)
                .setTimeoutMs(5000)
                .setCommonHeaders(Arrays.asList(new Header("X-Game", "demo")))
                .setCommonParams(Arrays.asList(new Param("channel", "store")))
                .build());
    }

    private Object next() throws InterruptedException {
        return results.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void getThroughEachEngineDeliversTheBody() throws Exception {
        // The body names the engine, so a response left over from an earlier iteration would fail
        // the comparison.
        for (NetEngineType engine : NetEngineType.values()) {
            init(engine, false);
            server.enqueue(new MockResponse().setBody("hello " + engine));
            // Method 0 goes out as GET, as the recorded request confirms.
            NetManager.getInstance().addRequest(new TextRequest(0, server.url("/info").toString(), results));
            assertEquals("hello " + engine, next());
            RecordedRequest recorded = server.takeRequest();
            assertEquals("GET", recorded.getMethod());
            assertEquals("demo", recorded.getHeader("X-Game"));
        }
    }

    @Test
    public void postSendsCommonParamsAndTheCsrfToken() throws Exception {
        server.enqueue(new MockResponse().setBody("ok"));
        // Method 1 is POST. With no body of its own, the request sends the common params
        // form-encoded, as "channel=store&".
        NetManager.getInstance().addRequest(new TextRequest(1, server.url("/plain").toString(), results));
        assertEquals("ok", next());
        RecordedRequest plain = server.takeRequest();
        assertEquals("channel=store&", plain.getBody().readUtf8());
        assertTrue(plain.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));

        server.enqueue(new MockResponse().setBody("ok"));
        // needsCsrfToken adds the token in three places: as a query parameter after the existing
        // a=1, as a csrf-token header, and as a form field after the common params.
        TextRequest csrf = new TextRequest(1, server.url("/csrf?a=1").toString(), results) {
            @Override
            protected boolean needsCsrfToken() {
                return true;
            }
        };
        NetManager.getInstance().addRequest(csrf);
        assertEquals("ok", next());
        // The token is read back from the request, so the test needn't know how it is made.
        String token = csrf.getCsrfToken();
        RecordedRequest recorded = server.takeRequest();
        assertEquals("/csrf?a=1&csrf-token=" + token, recorded.getPath());
        assertEquals(token, recorded.getHeader("csrf-token"));
        assertEquals("channel=store&csrf-token=" + token, recorded.getBody().readUtf8());
    }

    @Test
    public void failuresAreRetriedThenDelivered() throws Exception {
        int port;
        // Binds a free port and closes the socket, so nothing is listening there and connections
        // to that port are refused.
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            port = socket.getLocalPort();
        }
        TextRequest refused = new TextRequest(0, "http://127.0.0.1:" + port + "/", results);
        refused.retries = 2;
        NetManager.getInstance().addRequest(refused);
        Object error = next();
        assertTrue(error instanceof VolleyError);
        // 2 retries mean 3 attempts in all, counted through getHeaders.
        assertEquals(3, refused.sends);

        // With retries left at 0, the 500 answer is delivered once as the ParseError from
        // parseNetworkResponse, status 500.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("boom"));
        NetManager.getInstance().addRequest(new TextRequest(0, server.url("/").toString(), results));
        ParseError parseError = (ParseError) next();
        assertEquals(500, parseError.networkResponse.statusCode);

        // With one retry, the 500 answer is retried and the second queued answer succeeds. The
        // overridden finish shows that finish runs after delivery.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody("second"));
        TextRequest retried = new TextRequest(0, server.url("/").toString(), results) {
            @Override
            void finish(String tag) {
                results.add("finished");
            }
        };
        retried.retries = 1;
        NetManager.getInstance().addRequest(retried);
        assertEquals("second", next());
        assertEquals("finished", next());
    }

    @Test
    public void netClientReachesTheServer() throws Exception {
        server.enqueue(new MockResponse().setBody("queued"));
        // Sends through NetClient's queue directly instead of NetManager.addRequest, still with
        // the current config.
        NetClient.getInstance(RuntimeEnvironment.getApplication()).add(new TextRequest(0, server.url("/q").toString(), results));
        assertEquals("queued", next());
        assertEquals("/q", server.takeRequest().getPath());
    }

    @Test
    public void debugInitLogsTheConfig() {
        ShadowLog.clear();
        // With debug on, init logs its config under Com-NetLib, with the header, param and timeout
        // in the formats asserted below.
        init(NetEngineType.OKHTTP, true);
        String logged = ShadowLog.getLogsForTag("Com-NetLib").toString();
        assertTrue(logged, logged.contains("[X-Game=demo]"));
        assertTrue(logged, logged.contains("[channel=store]"));
        assertTrue(logged, logged.contains("\"CONFIG_TIMEOUT\": 5000"));
    }

    @Test
    public void dataBinderMapperKnowsNoLayouts() {
        // The mapper knows no layouts. Only BR id 0 has a name, an unknown layout tag gives 0,
        // getDataBinder gives null, and the first dependency is the base adapters mapper.
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        assertEquals("_all", mapper.convertBrIdToString(0));
        assertNull(mapper.convertBrIdToString(1));
        assertEquals(0, mapper.getLayoutId("layout/unknown_0"));
        assertNull(mapper.getDataBinder(null, new android.view.View(RuntimeEnvironment.getApplication()), 7));
        assertTrue(mapper.collectDependencies().get(0) instanceof androidx.databinding.library.baseAdapters.DataBinderMapperImpl);
    }
}
