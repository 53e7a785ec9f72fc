/*
 * Keeps app-wide constants and static fields that one screen fills and others read. The static
 * fields are plain and unsynchronized, and stay null until assigned, so readers must handle a
 * missing value.
 */
package com.lorvilia.prestashopbasemodule.constants;

import java.util.HashMap;
import java.util.List;

import shop.mobile.base.model.Language;

/**
 * Shop-wide defaults and the values the home response leaves for the other screens.
 */
public class AppGlobals {
    // Used until the user picks a language or currency.
    public static final String DEFAULT_LANG_ID = "1";
    public static final String DEFAULT_CURRENCY_ID = "1";

    // Payment modules the checkout can complete; the server's other modules are not listed.
    public static final String[] supportedPaymentModules = {"ps_wirepayment", "ps_checkpayment", "ps_cashondelivery", "free_order", "hyperpay"};

    // Categories XML that opens the catalog's default tabs.
    public static String categoriesResponse;

    // menu_category and cms_tabs nodes of the home response, as XML, for the drawer.
    public static String menuCategories;
    /**
     * Stays null until assigned from the home response, as menuCategories does.
     */
    public static String cmsTabs;

    /**
     * The shop's languages; null until assigned.
     */
    public static List<Language> languages;
    // Currency name to id_currency.
    public static HashMap<String, String> currencies;

    /**
     * What an empty layout stands for.
     */
    public enum EmptyLayoutType {
        CATALOG
    }
}
