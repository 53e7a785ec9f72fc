/*
 * Builds and sends XML-over-HTTP API calls through the shared Volley queue using a chained
 * builder: set method, params, body, path and listener, then call execute. execute assembles the
 * URL from the stored path plus session values from AppPreferences, then queues a StringRequest
 * tagged so that cancelRequests can drop it. Successful GET responses are saved in the owning
 * activity's database, keyed by URL. On a network error the saved copy is replayed to the listener
 * instead of showing an error. The context must be a BaseActivity, because both handlers cast it.
 */
package app.network;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.toolbox.StringRequest;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.ui.BaseActivity;

import app.base.BaseApplication;
import app.resources.StringResources;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@SuppressWarnings({"unused", "FieldCanBeLocal"})
public class WebService {
    // These values match Volley's Request.Method.GET and POST (0 and 1), so they are passed
    // straight to StringRequest.
    public static int GET = 0;
    public static int POST = 1;
    // execute sets this before the request is queued, and the cache lookup and save both read it.
    // They therefore refer to the URL of the most recent call on this instance.
    String url;
    private int method = GET;
    private String tag;
    private String path = "";
    private String body = null;
    private Context context;
    private HashMap<String, String> params;
    private ResponseListener listener;

    @SuppressWarnings("unused")
    public WebService(Context context, String tag) {
        this.context = context;
        this.tag = tag;
    }


    /**
     * Cancels Requests, which have been tagged with the same request tag
     *
     * @param context The context of current scope
     * @param tag     The request tag of Requests to be cancelled
     */
    @SuppressWarnings("unused")
    public static void cancelRequests(Context context, String tag) {
        // Volley cancels every pending request whose tag is the same object as this one, compared
        // by reference. Requests tagged with an equal but different string are not cancelled.
        NetworkManager.getInstance(context).getRequestQueue().cancelAll(tag);
    }

    /**
     * Sets the Retry policy
     *
     * @param request Volley Request object
     */
    private void applyRetryPolicy(StringRequest request) {
        // The first attempt waits up to 50000 ms and one retry is allowed. The backoff adds 50000
        // × 1 to the timeout, so the retry waits up to 100000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                1,
                1f
        ));
    }

    /**
     * Fetches cached response from database for this URL
     *
     * @return cached response for this URL
     */
    private String getCachedResponse() {
        String response = null;
        // Any exception is swallowed and yields null, for example when the context is not a
        // BaseActivity. The error handler treats null as having no cached copy.
        try {
            response = ((BaseActivity) context).database.getResponse(url);
        } catch (Exception ignored) {
        }
        return response;
    }

    /**
     * Stores response for thi URL in database
     *
     * @param response - response to cache
     */
    private void cacheResponse(String response) {
        ((BaseActivity) context).database.saveResponse(url, response);
    }

    /**
     * @param method - Request Method
     * @return - The instance of WebService
     */
    @SuppressWarnings("unused")
    public WebService setMethod(int method) {
        this.method = method;
        return this;
    }

    /**
     * @param listener ResponseListener to handle response
     * @return The instance of WebService
     */
    @SuppressWarnings("unused")
    public WebService setListener(ResponseListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * @param params Parameters for request
     * @return The instance of WebService
     */
    @SuppressWarnings("unused")
    public WebService setParams(HashMap<String, String> params) {
        this.params = params;
        return this;
    }

    /**
     * Execute Request for API path
     */
    public void execute() {
        // The URL is rebuilt on every call, so the params and session values read at this moment
        // are the ones sent.
        this.url = buildUrl(path);

        StringRequest request = new StringRequest(method, url, response -> {
            // Response handler
            if (context != null && !((BaseActivity) context).isFinishing()) {
                if (method == GET) {
                    // Only GET results are cached, keyed by the full URL including the query
                    // string. The same path with different parameters therefore gets its own
                    // entry. Caching happens before the logout check below.
                    cacheResponse(response);
                }
                if (listener != null) {
                    // A value of 0 wipes the stored customer data and opens the logout screen
                    // instead of calling the listener. A missing tag or unparsable body gives an
                    // empty string, which does not match, so the listener still runs. With no
                    // listener set, the check is skipped.
                    if (((BaseActivity) context).getValueFromXml(response, "is_customer_active").equals("0")) {
                        AppPreferences.getEditor(context, "CustomerData").clear().apply();
                        context.startActivity(((BaseApplication) context.getApplicationContext()).getLogoutIntent(context));
                    } else {
                        listener.onResponse(response);
                    }
                }
            }
        }, error -> {
            error.printStackTrace();

            if (context != null) {
                // Error handler
                LoadingDialog.dismissProgress();
                // Only NetworkError and its subclasses, which in Volley include NoConnectionError,
                // try the cache. Timeouts and server errors go straight to the error dialog.
                if (error instanceof NetworkError) {
                    String response = getCachedResponse();

                    if (response != null) {
                        if (listener != null) {
                            listener.onResponse(response);
                        }
                        // The toast tells the user that stored content is shown, and the early
                        // return skips the error dialog.
                        Toast.makeText(context, context.getResources().getString(StringResources.offline_content), Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                ((BaseActivity) context).showVolleyError(error, context);
            }
        })

        {
            // Overriding getbody for sending XML as body
            @Override
            public byte[] getBody() {
                // An empty or null body returns null, so a request without a body carries no
                // content.
                if (TextUtils.isEmpty(body)) {
                    return null;
                }
                try {
                    // getParamsEncoding is Volley's UTF-8 unless overridden, and
                    // getBodyContentType advertises the same charset so the bytes and the header
                    // agree.
                    return body.getBytes(getParamsEncoding());
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException("Encoding not supported: " + getParamsEncoding(), e);
                }
            }

            @Override
            public String getBodyContentType() {
                return "application/xml; charset=" + getParamsEncoding();
            }
        };
        applyRetryPolicy(request);    // Apply retry policy
        request.setTag(tag);    // Set tag
        NetworkManager.getInstance(context).addToRequestQueue(request);     // Add Request to queue
    }

    /**
     * Executes Request using the set path as the complete URL
     */
    @SuppressWarnings("unused")
    public void executeForPath(String path) {
        // The stored path is used as the full URL as it stands: no base URL, query parameters or
        // session values are added.
        this.url = this.path;
        StringRequest request = new StringRequest(method, url, response -> {
            // Response handler
            if (context != null && !((BaseActivity) context).isFinishing()) {
                if (method == GET) {
                    cacheResponse(response);
                }
                if (listener != null) {
                    if (((BaseActivity) context).getValueFromXml(response, "is_customer_active").equals("0")) {
                        AppPreferences.getEditor(context, "CustomerData").clear().apply();
                        context.startActivity(((BaseApplication) context.getApplicationContext()).getLogoutIntent(context));
                    } else {
                        listener.onResponse(response);
                    }
                }
            }
        }, error -> {
            error.printStackTrace();
            if (context != null) {
                // Error handler
                LoadingDialog.dismissProgress();
                // Unlike execute, replaying a cached copy here shows no offline toast.
                if (error instanceof NoConnectionError || error instanceof NetworkError) {
                    String response = getCachedResponse();

                    if (response != null) {
                        if (listener != null) {
                            listener.onResponse(response);
                        }
                        return;
                    }
                }
                ((BaseActivity) context).showVolleyError(error, context);
            }
        })
        {
            // Overriding getbody for sending XML as body
            @Override
            public byte[] getBody() {
                if (TextUtils.isEmpty(body)) {
                    return null;
                }
                try {
                    return body.getBytes(getParamsEncoding());
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException("Encoding not supported: " + getParamsEncoding(), e);
                }
            }

            @Override
            public String getBodyContentType() {
                return "application/xml; charset=" + getParamsEncoding();
            }
        };
        applyRetryPolicy(request);    // Apply retry policy
        request.setTag(tag);    // Set tag
        NetworkManager.getInstance(context).addToRequestQueue(request);     // Add Request to queue
    }

    /**
     * Set Xml Body for current request
     *
     * @param body XML to be attached
     * @return The instance of WebService
     */
    @SuppressWarnings("UnusedReturnValue")
    public WebService setBody(String body) {
        String log = "setBody: " + body;
        this.body = body;
        return this;
    }

    /**
     * Set path for current request
     *
     * @param path API Path
     * @return The instance of WebService
     */
    public WebService setPath(String path) {
        // execute places this directly after the base URL with no separator added between them.
        this.path = path;
        return this;
    }

    /**
     * Build the complete url for current request
     *
     * @param path API Endpoint
     * @return Generated URL
     */
    public String buildUrl(String path) {
        try {

            // The method works on a copy, so the caller's map is never changed by the added
            // session keys or by the removals in the loop below.
            HashMap<String, String> paramsCopy;
            if (params != null) {
                paramsCopy = new HashMap<>(params);
            } else {
                paramsCopy = new HashMap<>();
            }
            // A caller-supplied id_customer is kept as given. Otherwise a logged-in session adds
            // its own stored id.
            if (AppPreferences.isLoggedIn(context) && !paramsCopy.containsKey("id_customer")) {
                paramsCopy.put("id_customer", String.valueOf(AppPreferences.getCustomerId(context)));
            }
            // Added to every call, replacing any caller value under the same key.
            paramsCopy.put("ws_key", "WS_KEY_PLACEHOLDER");
            // id_lang is always written, even when the stored value is empty, and it replaces any
            // caller value.
            paramsCopy.put("id_lang", AppPreferences.getLangId(context));

            if (!AppPreferences.getLangId(context).isEmpty()) {
                paramsCopy.put("id_lang", AppPreferences.getLangId(context));
            }

            if (!AppPreferences.getCurrencyId(context).isEmpty()) {
                paramsCopy.put("id_currency", AppPreferences.getCurrencyId(context));
            }

            // A cart id of 0 is left out of the query.
            if (AppPreferences.getCartId(context) != 0) {
                paramsCopy.put("id_cart", String.valueOf(AppPreferences.getCartId(context)));
            }


            // The base comes from the shop.api system property and falls back to the built-in
            // default when that property is not set.
            StringBuilder urlBuilder = new StringBuilder(System.getProperty("shop.api", "https://shop.example/api/") + path);

            Iterator<Map.Entry<String, String>> it = paramsCopy.entrySet().iterator();
            int index = 1;
            while (it.hasNext()) {
                Map.Entry<String, String> pair = it.next();
                // The first pair opens the query with ? and later pairs use &. Values are
                // percent-encoded with Uri.encode but keys are not. For example, path products
                // with id_lang 1 and id_cart 7 gives base + products?id_lang=1&id_cart=7. The
                // pairs follow HashMap iteration order, which is not fixed.
                if (index == 1) {
                    urlBuilder.append("?").append(pair.getKey()).append("=").append(Uri.encode(pair.getValue()));
                } else {
                    urlBuilder.append("&").append(pair.getKey()).append("=").append(Uri.encode(pair.getValue()));
                }
                // Removing through the iterator is allowed during iteration. It only empties the
                // local copy, which is discarded afterwards.
                it.remove();
                index++;
            }
            return urlBuilder.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any exception yields an empty string rather than a partially built URL.
        return "";
    }

}
