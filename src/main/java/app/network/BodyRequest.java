/*
 * Sends a POST through Volley with a raw byte body, content type and optional header map that the
 * caller supplies, and returns the undecoded NetworkResponse. parseNetworkResponse wraps the
 * response with cache metadata taken from its headers. deliverResponse then hands it to the
 * success listener. Failures reach the error listener through deliverError.
 */
package app.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

public class BodyRequest extends Request<NetworkResponse> {

    private final Response.Listener<NetworkResponse> listener;
    private final Response.ErrorListener errorListener;
    private final Map<String, String> headers;
    private final String contentType;
    private final byte[] body;

    public BodyRequest(String url, Map<String, String> headers, String contentType, byte[] body,
                       Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.listener = listener;
        this.errorListener = errorListener;
        this.headers = headers;
        this.contentType = contentType;
        this.body = body;
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        try {
            // The response passes through unchanged and only its cache headers are read. Any
            // exception while reading them becomes a ParseError that goes to the error listener
            // instead of a success.
            return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        errorListener.onErrorResponse(error);
    }

    @Override
    protected void deliverResponse(NetworkResponse result) {
        deliverResponseToListener(result);
    }

    /**
     * This is a separate hook, so a subclass can change how a result reaches the listener without
     * overriding deliverResponse.
     */
    protected void deliverResponseToListener(NetworkResponse result) {
        listener.onResponse(result);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // The array is returned as stored with no copy, so later changes to the caller's array
        // alter what is sent.
        return body;
    }

    @Override
    public String getBodyContentType() {
        return contentType;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A null map falls back to Volley's default headers, which is the empty map from Request.
        // A non-null map replaces them entirely, so it must carry every header needed.
        return headers == null ? super.getHeaders() : headers;
    }

}
