/*
 * Holds one row of the URL-to-response cache that ResponseCache reads and writes.
 */
package com.lorvilia.prestashopbasemodule.roomdb;

/**
 * One cached server response: the full request URL and the response body.
 */
public class OfflineData {

    /**
     * The constructor never sets id, so a new object reports 0.
     */
    private int id;

    private String apiUrl;

    private String responseData;

    public OfflineData(String apiUrl, String responseData) {
        this.apiUrl = apiUrl;
        this.responseData = responseData;
    }

    public int getId() {
        return id;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public String getResponseData() {
        return responseData;
    }
}
