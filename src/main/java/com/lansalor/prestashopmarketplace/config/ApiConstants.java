package com.lansalor.prestashopmarketplace.config;

/**
 * Paths of the marketplace's web-service calls, relative to the shop's API like those in ApiEndpoints.
 */
public class ApiConstants {
    /**
     * Answers the sellers as sellers/seller elements with id_seller, seller_name, shop_name, shop_img and
     * id_customer.
     */
    public static final String SELLERS_PATH = "lansalor/getsellers";
}
