/*
 * Holds one marketplace seller. The id and name are set by the constructor, and the shop name,
 * shop image URL and customer id are filled afterwards through setters.
 */
package com.lansalor.prestashopmarketplace.model;

/**
 * A marketplace seller as listed by SELLERS_PATH.
 */
public class Seller {
    private String id;
    private String name;
    private String shopName;
    private String shopImage;
    private String sellerCustomerId;

    /**
     * The shop name, image and customer id stay null until their setters run, so a row bound
     * earlier shows empty text and no image URL.
     */
    public Seller(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * @return the URL of the shop's image
     */
    public String getShopImage() {
        return shopImage;
    }

    public void setShopImage(String shopImage) {
        this.shopImage = shopImage;
    }

    /**
     * @param sellerCustomerId the shop customer id of the seller's account
     */
    public void setSellerCustomerId(String sellerCustomerId) {
        this.sellerCustomerId = sellerCustomerId;
    }
}
