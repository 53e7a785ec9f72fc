package com.lorvilia.prestashopbasemodule.roomdb;

public class RecentlyViewedProductData {

    private int id;

    private String productId;

    private String productData;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setProductData(String productData) {
        this.productData = productData;
    }

    public String getProductData() {
        return productData;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
