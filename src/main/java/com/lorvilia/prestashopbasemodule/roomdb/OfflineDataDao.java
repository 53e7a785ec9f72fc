/*
 * Declares the URL-keyed lookup, insert and update that ResponseCache uses.
 */
package com.lorvilia.prestashopbasemodule.roomdb;

public interface OfflineDataDao {

    void insertOfflineData(OfflineData offlineData);

    void updateResponseData(String apiUrl, String responseData);

    String getResponseData(String apiUrl);

}
