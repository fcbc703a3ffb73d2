/*
 * Runs GET and POST requests through OkHttp and hands each outcome to the callback asynchronously.
 * Both get and post use builder to copy the request's URL and headers into an okhttp3 request.
 * They then add the method and body and pass the builder to send. send derives a client carrying
 * the request's timeout and enqueues the call. The callback gets one NetworkResponse per call:
 * either the status, body, headers and elapsed time, or whatever failure(e, start) builds when the
 * transport or the body read throws.
 */
package engine;

import com.common.net.BaseRequest;
import com.common.net.GetRequest;
import com.common.net.Header;
import com.common.net.NetworkResponse;
import com.common.net.PostRequest;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Engine on OkHttp; calls are enqueued on OkHttp's own dispatcher threads.
 */
public class OkHttpEngine extends NetEngine {
    /**
     * Base client; send derives a per-call client from it with newBuilder, so all derived clients
     * share its connection pool and dispatcher.
     */
    private final OkHttpClient client = new OkHttpClient();

    @Override
    public void get(GetRequest request, NetworkResponse.ResponseCallback callback) {
        send(request, builder(request).get(), callback);
    }

    @Override
    public void post(PostRequest request, NetworkResponse.ResponseCallback callback) {
        // A null body is sent as an empty array. A null content type, or one MediaType.parse can't
        // read, leaves the body without a media type.
        byte[] body = request.getBody() != null ? request.getBody() : new byte[0];
        MediaType type = request.getBodyContentType() != null ? MediaType.parse(request.getBodyContentType()) : null;
        send(request, builder(request).post(RequestBody.create(body, type)), callback);
    }

    private static okhttp3.Request.Builder builder(BaseRequest request) {
        // header() replaces any earlier value for the same name, so each map entry becomes exactly
        // one request header.
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        if (request.getHeaders() != null) {
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        return builder;
    }

    private void send(BaseRequest request, okhttp3.Request.Builder builder, final NetworkResponse.ResponseCallback callback) {
        // Taken before enqueueing, so the reported elapsed time also includes any wait in the
        // dispatcher queue.
        final long start = System.currentTimeMillis();
        long timeout = timeoutOf(request);
        // The timeout from timeoutOf(request) applies to each phase separately. With 5000,
        // connect, read and write may each take up to 5 s, so a whole call can exceed 5000 ms.
        OkHttpClient timed = client.newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
        timed.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onNetworkResponse(failure(e, start));
            }

            @Override
            public void onResponse(Call call, Response response) {
                NetworkResponse networkResponse;
                try {
                    // bytes() reads the whole body into memory. An IOException here becomes a
                    // failure response, just like a transport error.
                    byte[] data = response.body().bytes();
                    List<Header> headers = new ArrayList<>();
                    for (int i = 0; i < response.headers().size(); i++) {
                        headers.add(new Header(response.headers().name(i), response.headers().value(i)));
                    }
                    // Every status, 4xx and 5xx included, becomes a normal response. The third
                    // argument is true only for 304.
                    networkResponse = new NetworkResponse(response.code(), data,
                            response.code() == HttpURLConnection.HTTP_NOT_MODIFIED,
                            System.currentTimeMillis() - start, headers);
                } catch (IOException e) {
                    networkResponse = failure(e, start);
                } finally {
                    // Closing in finally frees the connection even when reading the body throws.
                    response.close();
                }
                // Runs on an OkHttp dispatcher thread, not on the main thread.
                callback.onNetworkResponse(networkResponse);
            }
        });
    }
}
