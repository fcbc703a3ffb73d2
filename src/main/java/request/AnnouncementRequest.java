/*
 * getInfo reads the server URL from the manifest meta-data and queues the request on NetManager.
 * The request uses method 0, which NetManagerTest shows going out as GET. parseNetworkResponse
 * turns a 200 JSON body into an AnnouncementGetInfoResponse, and deliverResponse passes it to the
 * NetCallback. Every failure reaches onFailed with the status code as a string ("0" when there is
 * no response) and a message.
 */
package request;

import android.content.Context;
import android.os.Bundle;

import com.common.common.announcement.net.AnnouncementGetInfoResponse;
import com.common.common.announcement.net.NetCallback;
import com.common.net.NetManager;
import com.common.net.NetworkResponse;
import com.common.net.ParseError;
import com.common.net.Request;
import com.common.net.Response;
import com.common.net.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;

/**
 * Asks the announcement server, whose address the app gives as the manifest meta-data
 * "announcement_server_url", for the current announcement: a JSON object with id, title and
 * content.
 */
public class AnnouncementRequest extends Request<AnnouncementGetInfoResponse> {
    public static final String SERVER_URL_KEY = "announcement_server_url";

    private final NetCallback<AnnouncementGetInfoResponse> callback;

    private AnnouncementRequest(String url, final NetCallback<AnnouncementGetInfoResponse> callback) {
        // The message prefers the cause's message, which parseNetworkResponse sets for bad JSON.
        // If none is available it falls back to "HTTP <code>", so a plain 500 gives "HTTP 500".
        super(0, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String code = error.networkResponse != null ? String.valueOf(error.networkResponse.statusCode) : "0";
                String message = error.getCause() != null ? error.getCause().getMessage() : error.getMessage();
                callback.onFailed(code, message != null ? message : "HTTP " + code);
            }
        });
        this.callback = callback;
    }

    public static void getInfo(Context context, NetCallback<AnnouncementGetInfoResponse> callback) {
        Bundle metaData = context.getApplicationInfo().metaData;
        String url = metaData != null ? metaData.getString(SERVER_URL_KEY) : null;
        // A missing meta-data bundle or key fails at once with code "0", and no request is sent.
        if (url == null) {
            callback.onFailed("0", "no " + SERVER_URL_KEY + " in the manifest meta-data");
            return;
        }
        NetManager.getInstance().addRequest(new AnnouncementRequest(url, callback));
    }

    @Override
    protected Response<AnnouncementGetInfoResponse> parseNetworkResponse(NetworkResponse response) {
        ParseError error = new ParseError(response);
        // Any status other than 200, including 204 and 304, is an error that carries the response,
        // so the listener can report its code.
        if (response.statusCode != HttpURLConnection.HTTP_OK) {
            return Response.error(error);
        }
        try {
            JSONObject json = new JSONObject(new String(response.data, "UTF-8"));
            // id is required: a missing id throws JSONException and becomes a parse error. Missing
            // title or content become empty strings.
            return Response.success(new AnnouncementGetInfoResponse(json.getString("id"),
                    json.optString("title"), json.optString("content")), null);
        } catch (JSONException | UnsupportedEncodingException e) {
            // The attached cause gives onFailed the JSON message, while the code stays that of the
            // 200 response, as AnnouncementProviderImplTest expects for a "not json" body.
            error.initCause(e);
            return Response.error(error);
        }
    }

    @Override
    protected void deliverResponse(AnnouncementGetInfoResponse response) {
        callback.onSuccess(response);
    }
}
