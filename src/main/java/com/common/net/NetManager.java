/*
 * Process-wide singleton that holds the NetConfig and Context and passes requests to a single
 * RequestDispatcher. init must run before any request is sent, because Request and
 * RequestDispatcher read the config through getInstance().getConfig(). In debug mode, init also
 * writes the common headers, params and timeout to the log as indented JSON.
 */
package com.common.net;

import android.content.Context;

import com.common.net.common.NetEngineType;
import com.common.net.filedownload.FileDownloadManager;

import org.json.JSONException;
import org.json.JSONObject;

import log.NetLog;

public class NetManager {
    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    private volatile static NetManager instance;
    private final RequestDispatcher dispatcher = new RequestDispatcher();
    private NetConfig config;
    private Context context;

    public static NetManager getInstance() {
        // The first check skips the lock once the instance exists. The second check, made under
        // the lock, ensures that two racing threads create only one instance.
        if (null == instance) {
            synchronized (NetManager.class) {
                if (null == instance) {
                    instance = new NetManager();
                }
            }
        }
        return instance;
    }

    /**
     * Initializes the library and, in debug mode, logs the configuration.
     *
     * @param context
     * @param config
     */
    public void init(Context context, NetConfig config) {
        this.context = context;
        this.config = config;
        NetLog.setDebug(config.isDebug());
        FileDownloadManager.init(context);
        NetLog.info("Com-NetLib", "NetLib already initialized，current lib version is 1.0.0.");

        if (config.isDebug()) {
            // Built only in debug mode. Each header or param is rendered as [name=value], so
            // headers a=1 and b=2 become "[a=1][b=2]".
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("CONFIG_DEBUG", config.isDebug());
                if (config.getCommonHeaders() != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (Header header : config.getCommonHeaders()) {
                        stringBuilder.append("[")
                                .append(header.getName())
                                .append("=")
                                .append(header.getValue())
                                .append("]");
                    }
                    jsonObject.put("CONFIG_COMMON_HEADERS", stringBuilder.toString());
                }
                if (config.getCommonParams() != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (Param param : config.getCommonParams()) {
                        stringBuilder.append("[")
                                .append(param.getName())
                                .append("=")
                                .append(param.getValue())
                                .append("]");
                    }
                    jsonObject.put("CONFIG_COMMON_PARAM", stringBuilder.toString());
                }
                jsonObject.put("CONFIG_TIMEOUT", config.getTimeoutMs());
                // toString(4) indents nested values by four spaces.
                NetLog.info("Com-NetLib", "Configuration shows as follow : \n " + jsonObject.toString(4));
            } catch (JSONException e) {
                // A JSON failure skips only the log output; the context and config are already
                // stored at this point.
                e.printStackTrace();
            }

        }
    }

    NetConfig getConfig() {
        return config;
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * Dispatches the given request and returns it.
     */
    public <T> Request<T> addRequest(Request<T> request) {
        // Returns the same object it was given, so the caller keeps a handle to the request.
        dispatcher.execute(request);
        return request;
    }

    NetEngineType getEngineType() {
        // Throws NullPointerException if init has not yet stored a config.
        return config.getEngineType();
    }

}
