/*
 * Runs GET and POST requests over HttpURLConnection. get and post both go through execute, which
 * submits perform to a cached pool and calls the callback on that pool thread. perform opens the
 * connection and applies the timeout, headers and any POST body. It then reads the status, body
 * and response headers into a NetworkResponse, or turns an IOException into failure(e, start). The
 * connection is disconnected on every path.
 */
package engine;

import com.common.net.BaseRequest;
import com.common.net.GetRequest;
import com.common.net.Header;
import com.common.net.NetworkResponse;
import com.common.net.PostRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Engine on HttpURLConnection; each call runs on a thread of its own pool.
 */
public class UrlConnectionEngine extends NetEngine {
    /**
     * Threads are created when needed and reused when idle, so a slow request never holds up
     * another.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    @Override
    public void get(GetRequest request, NetworkResponse.ResponseCallback callback) {
        execute(request, "GET", null, null, callback);
    }

    @Override
    public void post(PostRequest request, NetworkResponse.ResponseCallback callback) {
        // Body and content type may each be null; perform handles both cases.
        execute(request, "POST", request.getBody(), request.getBodyContentType(), callback);
    }

    private void execute(final BaseRequest request, final String method, final byte[] body, final String contentType,
                         final NetworkResponse.ResponseCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onNetworkResponse(perform(request, method, body, contentType));
            }
        });
    }

    private NetworkResponse perform(BaseRequest request, String method, byte[] body, String contentType) {
        long start = System.currentTimeMillis();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            // Cast to int because both setters take int milliseconds; connect and read get the
            // same value.
            int timeout = (int) timeoutOf(request);
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod(method);
            if (request.getHeaders() != null) {
                for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // Output is enabled only for POST. The stream is opened and closed even when the body
            // is null, so an empty POST is still sent.
            if ("POST".equals(method)) {
                connection.setDoOutput(true);
                if (contentType != null) {
                    // Set after the request's own headers, so this value replaces any Content-Type
                    // given among them.
                    connection.setRequestProperty("Content-Type", contentType);
                }
                OutputStream out = connection.getOutputStream();
                if (body != null) {
                    out.write(body);
                }
                out.close();
            }
            int code = connection.getResponseCode();
            // For 400 and above, getInputStream would throw, so the body is read from the error
            // stream. That stream may be null, which gives an empty body.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] data = in != null ? readAll(in) : new byte[0];
            List<Header> headers = new ArrayList<>();
            // A field with several values yields one Header per value, in the order the connection
            // lists them.
            for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                // The status line comes under a null key.
                if (field.getKey() != null) {
                    for (String value : field.getValue()) {
                        headers.add(new Header(field.getKey(), value));
                    }
                }
            }
            // The third argument is true only for 304; every other status is returned as is.
            return new NetworkResponse(code, data, code == HttpURLConnection.HTTP_NOT_MODIFIED,
                    System.currentTimeMillis() - start, headers);
        } catch (IOException e) {
            // Any IOException, including MalformedURLException for a bad URL, becomes a failure
            // response instead of escaping to the pool thread.
            return failure(e, start);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Reads to end of stream in chunks of up to 4096 bytes, then closes the stream. A 10000-byte
     * body takes at least three reads (4096, 4096, 1808).
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
