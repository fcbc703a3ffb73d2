/*
 * Runs each Request by copying it into a GetRequest or PostRequest, sending it through an
 * OkHttpEngine or UrlConnectionEngine, and handling the callback. handleResponse parses the result
 * and delivers it, or delivers an error once retries run out. maybeRetry resends a request either
 * at once or after a delay on a scheduled pool. The engines and the pool are created on first use
 * and then kept.
 */
package com.common.net;

import com.common.net.common.NetEngineType;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import engine.NetEngine;
import engine.OkHttpEngine;
import engine.UrlConnectionEngine;
import log.NetLog;

public class RequestDispatcher {


    private NetEngine okHttpEngine;
    private NetEngine urlConnectionEngine;
    private ScheduledExecutorService retryExecutor;

    /**
     * Handles a response from a request. Parses the raw network response
     * and delivers the result or the error to the request.
     */
    private void handleResponse(Request request, NetworkResponse response) {
        // A status of 0 or a null header list counts as a transport failure, and the body, if
        // present, becomes the error text. maybeRetry returns true only when no retries are left,
        // so the error is delivered once, after the last attempt.
        if (response.statusCode == 0 || response.allHeaders == null) {
            byte[] data = response.data;
            String message = "";
            if (data != null) {
                message = new String(data);
            }

            if (maybeRetry(request)) {
                //最后的重试错误回调
                request.deliverError(new VolleyError("Response net error " + message, null));
            }
            return;
        }

        Response parsedResponse = request.parseNetworkResponse(response);
        // Checked after parsing, so a request canceled in the meantime receives neither a result
        // nor an error.
        if (request.isCanceled()) {
            return;
        }
        if (parsedResponse == null) {
            if (maybeRetry(request)) {//最后的重试错误回调
                request.deliverError(new VolleyError("response empty error", null));
            }
            return;
        } else if (parsedResponse.isSuccess()) {
            request.deliverResponse(parsedResponse.result);
        } else {
            // A parse error is retried like a network failure, and nothing is delivered while
            // retries remain.
            if (maybeRetry(request)) {//最后的重试错误回调
                request.deliverError(parsedResponse.error);
            } else {
                return;
            }
        }
        // An intermediate response leaves the request open for a later delivery. A failure that
        // is resent, and the failure paths above, return without reaching finish.
        if (!parsedResponse.intermediate) {
            request.finish("done");
        }
    }

    /**
     * 执行重连
     *
     * @param request
     * @return true if no retries are left
     */
    private boolean maybeRetry(Request<?> request) {
        // Example: with a retry count of 2, the first and second failures re-execute and return
        // false. The third failure finds 0 left and returns true, so the caller delivers the
        // error.
        if (request.hasRetriesLeft()) {
            long delayTime = request.getRetryDelay();
            // The count is decremented before the request is re-executed, so the next attempt sees
            // the reduced value through getRetryCount.
            request.retry();
            if (NetManager.getInstance().getConfig().isDebug()) {
                NetLog.debug("Com-NetLib", "Going to resend request , retry counter [" + (request.getDefaultRetryCount() - request.getRetryCount()) + "/" + request.getDefaultRetryCount() + "] delaytime = " + delayTime + "(ms)");
            }
            // A delay of 0 resends directly from within the current callback; any other delay is
            // scheduled on the pool.
            if (delayTime == 0) {
                execute(request);
            } else {
                getRetryExecutor().schedule(new Runnable() {
                    @Override
                    public void run() {
                        execute(request);
                    }
                }, delayTime, TimeUnit.MILLISECONDS);
            }
            return false;
        }
        return true;
    }

    private ScheduledExecutorService getRetryExecutor() {
        if (null == retryExecutor) {
            // Five core threads serve the delayed resends of all requests.
            retryExecutor = Executors.newScheduledThreadPool(5);
        }
        return retryExecutor;
    }


    private void performGet(final Request<?> request) {
        GetRequest getRequest = new GetRequest();
        getRequest.setUrl(request.getUrl());
        // This is the timeout from the request's retry policy, or 0 when the request has none.
        getRequest.setTimeoutMs(request.getTimeoutMs());
        getRequest.setRetryCount(request.getRetryCount());
        try {
            // If getHeaders throws AuthFailureError, the trace is printed and the request is sent
            // with null headers.
            getRequest.setHeaders(request.getHeaders());
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        getEngine(request.getEngineType()).get(getRequest, new NetworkResponse.ResponseCallback() {
            @Override
            public void onNetworkResponse(NetworkResponse response) {
                // 处理结果
                handleResponse(request, response);
            }
        });
    }

    private void performPost(final Request<?> request) {
        PostRequest postRequest = new PostRequest();
        postRequest.setUrl(request.getUrl());
        postRequest.setTimeoutMs(request.getTimeoutMs());
        postRequest.setRetryCount(request.getRetryCount());
        try {
            postRequest.setHeaders(request.getHeaders());
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        postRequest.setBodyContentType(request.getBodyContentType());
        try {
            // A null body, which results when no common params are configured, is passed through;
            // an AuthFailureError also leaves the body null.
            postRequest.setBody(request.getBody());
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        getEngine(request.getEngineType()).post(postRequest, new NetworkResponse.ResponseCallback() {
            @Override
            public void onNetworkResponse(NetworkResponse response) {
                handleResponse(request, response);
            }
        });
    }

    NetEngine getEngine(NetEngineType engineType) {
        NetEngine engine;
        // Any type other than OKHTTP, including null, selects UrlConnectionEngine.
        if (NetEngineType.OKHTTP == engineType) {
            // A cached engine is returned as it is. Each engine is therefore initialized once,
            // with the config values read at its first use.
            if (null != okHttpEngine) {
                return okHttpEngine;
            }
            okHttpEngine = new OkHttpEngine();
            engine = okHttpEngine;
        } else {
            if (null != urlConnectionEngine) {
                return urlConnectionEngine;
            }
            urlConnectionEngine = new UrlConnectionEngine();
            engine = urlConnectionEngine;
        }
        //initialize engine
        Map<String, Object> configMap = new HashMap<>();
        // Reads NetManager's config, so init must have run before the first request reaches this
        // point.
        configMap.put(RequestDispatcher.CONFIG_DEBUG, NetManager.getInstance().getConfig().isDebug());
        configMap.put(RequestDispatcher.CONFIG_TIMEOUT, NetManager.getInstance().getConfig().getTimeoutMs());
        configMap.put(RequestDispatcher.CONFIG_VERSION, LIB_VERSION);
        engine.init(configMap);
        return engine;
    }

    /**
     * 执行某个请求的任务
     *
     * @param request
     */
    public void execute(final Request<?> request) {
        int method = request.getMethod();
        // Method codes follow Request: 0 is GET and 1 is POST. Any other value is logged and
        // dropped, and neither listener is called.
        if (method == 0) { // GET
            performGet(request);
        } else if (method == 1) { // POST
            performPost(request);
        } else {
            NetLog.info("Com-NetLib", "Unsupported Request method.");
        }
    }

    private static String LIB_VERSION = "1.0.0";

    //debug config
    private static String CONFIG_DEBUG = "CONFIG_DEBUG";
    //timeout config
    private static String CONFIG_TIMEOUT = "CONFIG_TIMEOUT";
    //version of com.common lib
    private static String CONFIG_VERSION = "CONFIG_VERSION";
}
