/*
 * Holds shared string keys as mutable public statics, so code that stores a value under one field
 * and code that reads it back use the same text only while neither side reassigns it. Most values
 * are snake case, but Tag, homePage and cameraSearchResult are not, so each has to be matched
 * exactly.
 */
package app.keys;

public class IntentKeys {
    public static String optionKey = "option";
    public static String tagKey = "Tag";

    public static String addressDeliveryIdKey = "id_address_delivery";
    public static String orderIdKey = "id_order";
    public static String productIdKey = "id_product";
    public static String productNameKey = "product_name";
    public static String productImagesKey = "product_images";
    public static String positionKey = "position";
    public static String categoryIdKey = "category_id";
    public static String categoryNameKey = "category_name";
    public static String callingActivityKey = "calling_activity";
    public static String homePageKey = "homePage";
    public static String blockIdKey = "id_block";
    public static String blockNameKey = "block_name";
    public static String blockTypeKey = "block_type";
    /**
     * The value ends in upper-case URL, unlike its snake-case neighbours; keys are compared
     * exactly, so upload_url would not match.
     */
    public static String uploadUrlKey = "upload_URL";
    public static String dataKey = "data";
    public static String onlinePaymentMethodDataKey = "data_online_payment_method";

    public static String sellerIdKey = "id_seller";
    public static String shopNameKey = "shop_name";

    public static String cameraSearchResultKey = "cameraSearchResult";

    /**
     * Both the field names and the key text say manufacture, not manufacturer.
     */
    public static String manufactureIdKey = "manufacture_id";
    public static String brandNameKey = "brand_name";
    public static String manufactureNameKey = "manufacture_name";
    public static String categorySortingKey = "category_sorting";
    public static String categorySelectedFilterKey = "category_selected_filter";
}
