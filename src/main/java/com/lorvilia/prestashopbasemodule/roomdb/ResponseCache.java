/*
 * Wraps one Room database that the whole process shares, holding two caches. One maps a URL to its
 * last response body. The other keeps a short, newest-first list of viewed products. Every
 * instance reads the same static database: the first constructor call opens it and later ones
 * reuse it. The static getRecentlyViewedProducts depends on one of those calls having happened.
 */
package com.lorvilia.prestashopbasemodule.roomdb;

import android.content.Context;

import androidx.room.Room;

import java.util.ArrayList;

/**
 * Keeps the last response of each GET URL for offline use, and the XML of recently viewed
 * products. Both live in one Room database, opened once per process. The callers read and write
 * from the main thread, so main-thread queries are allowed.
 */
public class ResponseCache {

    private static final String DATABASE_NAME = "prestashop_database";

    private static RoomDataBase roomDataBase;

    public ResponseCache(Context context) {
        // The lock keeps two threads that construct at the same moment from opening two databases.
        synchronized (ResponseCache.class) {
            if (roomDataBase == null) {
                // The application context keeps the static field from holding on to the activity
                // that built it.
                roomDataBase = Room.databaseBuilder(context.getApplicationContext(), RoomDataBase.class, DATABASE_NAME)
                        .allowMainThreadQueries()
                        .build();
            }
        }
    }

    /**
     * @return the cached response for this URL, or null
     */
    public String getResponse(String url) {
        return roomDataBase.offlineDataDao().getResponseData(url);
    }

    /**
     * apiurl is not unique in the table, so an existing row is updated instead of adding another.
     */
    public void saveResponse(String url, String response) {
        OfflineDataDao offlineDataDao = roomDataBase.offlineDataDao();
        // Example: the first save of a URL inserts a row; a second save of that URL finds the row
        // and overwrites its body.
        if (offlineDataDao.getResponseData(url) != null) {
            offlineDataDao.updateResponseData(url, response);
        } else {
            offlineDataDao.insertOfflineData(new OfflineData(url, response));
        }
    }

    /**
     * Stores a viewed product's XML as the newest entry; an older entry of the same product is
     * replaced, and the oldest entries past the kept number are dropped.
     */
    public void saveProduct(String productId, String productData) {
        RecentlyViewedProductDao recentlyViewedDao = roomDataBase.recentlyViewedDao();
        RecentlyViewedProductData data = new RecentlyViewedProductData();
        data.setProductId(productId);
        data.setProductData(productData);
        // Deleting before inserting moves a product seen again to the top, since the new row gets
        // a higher id and the list is read by id, highest first.
        recentlyViewedDao.deleteByProductId(productId);
        recentlyViewedDao.insert(data);
        // Runs after the insert, so the new entry counts among those kept.
        recentlyViewedDao.trimToNewest();
    }

    /**
     * @return the XML of the recently viewed products, newest first; empty before any
     * ResponseCache was made
     */
    public static ArrayList<String> getRecentlyViewedProducts() {
        ArrayList<String> products = new ArrayList<>();
        if (roomDataBase != null) {
            // getAll returns rows highest id first, and that order is kept here.
            for (RecentlyViewedProductData data : roomDataBase.recentlyViewedDao().getAll()) {
                products.add(data.getProductData());
            }
        }
        return products;
    }
}
