/*
 * Holds one process-wide Volley request queue and image loader, both created lazily from the
 * application context on the first getInstance call. Every request added here passes through the
 * queue's finish listener, which records it in a static field. getLastRequest hands that request
 * back for a retry, which the error dialog in BaseActivity uses.
 */
package app.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class NetworkManager {

    private static NetworkManager instance;
    /**
     * Overwritten each time any queued request finishes, by success or failure. It therefore holds
     * whichever request ended most recently, which is not necessarily the one that failed.
     */
    private static Request lastRequest;
    private Context context;
    private ImageLoader imageLoader;
    private RequestQueue requestQueue;

    private NetworkManager(Context context) {
        this.context = context;
        requestQueue = getRequestQueue();

        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            // Default LruCache sizing counts entries, so this keeps at most 20 bitmaps and evicts
            // the least recently used one when a 21st is stored.
            private final LruCache<String, Bitmap> cache = new LruCache<>(20);

            @Override
            public Bitmap getBitmap(String key) {
                return cache.get(key);
            }

            @Override
            public void putBitmap(String key, Bitmap bitmap) {
                cache.put(key, bitmap);
            }
        });
    }

    /**
     * Synchronized so two threads cannot both see a null instance and build two queues. Only the
     * application context is kept, so the singleton holds no activity.
     */
    public static synchronized NetworkManager getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkManager(context.getApplicationContext());
        }
        return instance;
    }

    public static Request getLastRequest() {
        if (lastRequest != null) {
            return lastRequest;
        } else {
            return null;
        }
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * Going through getRequestQueue rather than the field guarantees the queue exists before the
     * add.
     */
    public <T> void addToRequestQueue(Request<T> request){
        getRequestQueue().add(request);
    }

    public RequestQueue getRequestQueue() {

        // The queue is created once. The constructor calls this method first, so the finish
        // listener is registered before any request is added.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());

            // remembers the last finished request so it can be retried
            requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
                @Override
                public void onRequestFinished(Request<Object> request) {
                    lastRequest = request;
                }
            });
        }
        return requestQueue;
    }
}
