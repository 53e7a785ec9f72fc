/*
 * Callback that receives a response body as a raw string, whether fresh from the server or
 * replayed from the cache.
 */
package app.network;

public interface ResponseListener {

    @SuppressWarnings("unused")
    void onResponse(String response);

}
