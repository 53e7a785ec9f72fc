/*
 * Gives every layout a fixed int id so code can name a layout without its file, as the binding
 * classes do when they pass an id such as address_item, filter_layout or voucher_item to
 * ViewDataBinding.inflateInternal. Each value is the shared 0x7f0d prefix plus a low part, and no
 * two entries share a value, so an id maps back to exactly one layout. The fields are compile-time
 * constants, so Java copies their values into the code that uses them, and a changed value reaches
 * only callers that are recompiled.
 */
package app.resources;

/**
 * Layout ids share the 0x7f0d prefix, with low bits counting up from zero.
 */
public final class LayoutIds {

  /**
   * The first run is in alphabetical order by name, and each low part is the entry's position in
   * that order. For example, activity_order_details is 0x000a, that is 10, and the run ends at
   * wishlist_product_item, 0x0058 or 88, which makes 89 consecutive ids.
   */
  public static final int activity_catalog = 0x7f0d0000;

  public static final int activity_checkout = 0x7f0d0001;

  public static final int activity_cms = 0x7f0d0002;

  public static final int activity_contact_us = 0x7f0d0003;

  public static final int activity_customer_profile = 0x7f0d0004;

  public static final int activity_home = 0x7f0d0005;

  public static final int activity_login = 0x7f0d0006;

  public static final int activity_new_category = 0x7f0d0007;

  public static final int activity_notification = 0x7f0d0008;

  public static final int activity_order_confirmation = 0x7f0d0009;

  public static final int activity_order_details = 0x7f0d000a;

  public static final int activity_product = 0x7f0d000b;

  public static final int activity_register = 0x7f0d000c;

  public static final int activity_subcategory = 0x7f0d000d;

  public static final int activity_view_user_personal_data = 0x7f0d000e;

  public static final int activity_webview = 0x7f0d000f;

  /**
   * A new layout slotted into this alphabetical run would shift the positions of every later
   * entry, so existing values are left as they are.
   */
  public static final int add_address_layout = 0x7f0d0010;

  public static final int add_new_wishlist = 0x7f0d0011;

  /**
   * AddressItemBinding inflates its row from this id, 0x7f0d0012.
   */
  public static final int address_item = 0x7f0d0012;

  public static final int address_sub_item = 0x7f0d0013;

  public static final int age_price_category_filter_item = 0x7f0d0014;

  public static final int billing_layout = 0x7f0d0015;

  public static final int brand_fragment = 0x7f0d0016;

  public static final int brand_name_heading = 0x7f0d0017;

  public static final int brand_name_layout = 0x7f0d0018;

  public static final int camera_simple_spinner_item = 0x7f0d0019;

  public static final int cart_customization = 0x7f0d001a;

  public static final int cart_product = 0x7f0d001b;

  public static final int category_banner_layout = 0x7f0d001c;

  public static final int category_heading = 0x7f0d001d;

  public static final int category_item_block = 0x7f0d001e;

  public static final int category_layout = 0x7f0d001f;

  public static final int creditslip_item = 0x7f0d0020;

  /**
   * ActivityCatalogBinding lists this id for the layout it includes in slot 1 of its bindings, so
   * that include resolves to this value.
   */
  public static final int empty_layout = 0x7f0d0021;

  /**
   * CategoryFilterItemBinding inflates its chip from this id.
   */
  public static final int filter_layout = 0x7f0d0022;

  public static final int forgot_password_dialog_layout = 0x7f0d0023;

  public static final int fragment_catalog = 0x7f0d0024;

  public static final int fragment_checkout_delivery_method = 0x7f0d0025;

  public static final int fragment_fingerprint_authentication_dialog = 0x7f0d0026;

  public static final int fragment_home_page_product_collection = 0x7f0d0027;

  public static final int fragment_order_list = 0x7f0d0028;

  public static final int fragment_order_message = 0x7f0d0029;

  public static final int fragment_order_summary = 0x7f0d002a;

  public static final int fragment_otp_verify_dialog = 0x7f0d002b;

  public static final int fragment_vouchers = 0x7f0d002c;

  public static final int guest_account_activity = 0x7f0d002d;

  public static final int guest_dailog = 0x7f0d002e;

  public static final int home_page_extra_banner = 0x7f0d002f;

  public static final int home_pager_banner = 0x7f0d0030;

  public static final int home_product_item = 0x7f0d0031;

  public static final int item_catalog_grid = 0x7f0d0032;

  public static final int item_catalog_list = 0x7f0d0033;

  /**
   * ItemCatalogPageCategoryBinding inflates its row from this id.
   */
  public static final int item_catalog_page_category = 0x7f0d0034;

  public static final int item_checkout_carriers = 0x7f0d0035;

  public static final int item_downloads = 0x7f0d0036;

  public static final int item_extra_home_slider = 0x7f0d0037;

  public static final int item_home_default_product_carousals = 0x7f0d0038;

  public static final int item_home_featured_category = 0x7f0d0039;

  public static final int item_home_page_view_all = 0x7f0d003a;

  public static final int item_order_message = 0x7f0d003b;

  public static final int item_orders_list = 0x7f0d003c;

  public static final int login_by_otp = 0x7f0d003d;

  public static final int maximum_cart_quantity_layout = 0x7f0d003e;

  public static final int merchandise_item = 0x7f0d003f;

  public static final int merchandise_item_details = 0x7f0d0040;

  public static final int new_category_banner_layout = 0x7f0d0041;

  public static final int new_category_block_item_layout = 0x7f0d0042;

  public static final int notify = 0x7f0d0043;

  public static final int order_product = 0x7f0d0044;

  public static final int order_summary = 0x7f0d0045;

  public static final int order_voucher = 0x7f0d0046;

  public static final int pack_products = 0x7f0d0047;

  public static final int pager_item = 0x7f0d0048;

  public static final int payment_layout = 0x7f0d0049;

  public static final int personal_info_edit = 0x7f0d004a;

  public static final int product_slider = 0x7f0d004b;

  public static final int reason_dialogbox = 0x7f0d004c;

  public static final int reset_password_by_otp_dialog = 0x7f0d004d;

  public static final int review_form = 0x7f0d004e;

  public static final int review_fragment_layout = 0x7f0d004f;

  public static final int review_layout = 0x7f0d0050;

  public static final int rma_product_item = 0x7f0d0051;

  public static final int specification_layout = 0x7f0d0052;

  public static final int sub_container_item_layout = 0x7f0d0053;

  public static final int view_wishlist = 0x7f0d0054;

  /**
   * VoucherItemBinding inflates its card from this id.
   */
  public static final int voucher_item = 0x7f0d0055;

  public static final int wishlist_fragment = 0x7f0d0056;

  /**
   * WishlistItemBinding inflates its row from this id.
   */
  public static final int wishlist_item = 0x7f0d0057;

  public static final int wishlist_product_item = 0x7f0d0058;

  /**
   * From here the ids leave the sequence. After 0x0058 the next value is 0x0060, so 0x0059 to
   * 0x005f are unassigned, and these later names no longer follow the alphabetical order above.
   */
  public static final int activity_main = 0x7f0d0060;

  public static final int activity_camera_search = 0x7f0d0061;

  /**
   * The ids jump again to 0x0080, leaving 0x0062 to 0x007f unassigned.
   */
  public static final int activity_cart = 0x7f0d0080;

  /**
   * This is 0x00a0, after a further gap from 0x0081 to 0x009f. fragment_addresses follows it
   * directly at 0x00a1. A layout given a value inside any gap must still not repeat an existing
   * id.
   */
  public static final int activity_user_details = 0x7f0d00a0;

  public static final int fragment_addresses = 0x7f0d00a1;
}
