/*
 * Turns the root view of an inflated layout into the matching data binding object for the app's 79
 * data-bound layouts, and turns a layout tag string back into its resource id. getDataBinder first
 * converts a resource id from LayoutIds into a dense internal id, 1 to 79, through
 * sparseLayoutIds. It then reads the root view's tag and passes both to one of two switch-based
 * factories, split at 50. The chosen factory checks the tag against the string it expects before
 * it builds the binding. getLayoutId works in reverse, using the HashMap in LayoutIdLookup. These
 * three tables share no code, so adding or removing a layout means editing all three with matching
 * numbers.
 */
package app.resources;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.binding.ActivityCatalogBinding;
import app.ui.binding.ActivityContactUsBinding;
import app.ui.binding.ActivityCustomerProfileBinding;
import app.ui.binding.ActivityHomeBinding;
import app.ui.binding.ActivitySubcategoryBinding;
import app.ui.binding.ActivityViewUserPersonalDataBinding;
import app.ui.binding.ActivityWebviewBinding;
import app.ui.binding.ActivityOrderDetailsBinding;
import app.ui.binding.AddNewWishlistBinding;
import app.ui.binding.AddressItemBindingImpl;
import app.ui.binding.AddressSubItemBindingImpl;
import app.ui.binding.BillingLayoutBindingImpl;
import app.ui.binding.AgePriceCategoryFilterItemBindingImpl;
import app.ui.binding.BrandFragmentBindingImpl;
import app.ui.binding.BrandNameHeadingBinding;
import app.ui.binding.CategoryBannerLayoutBinding;
import app.ui.binding.NewCategoryBannerLayoutBindingImpl;
import app.ui.binding.CategoryHeadingBinding;
import app.ui.binding.CategoryItemBlockBinding;
import app.ui.binding.CategoryItemBindingImpl;
import app.ui.binding.CatalogGridItemBindingImpl;
import app.ui.binding.CatalogItemBindingImpl;
import app.ui.binding.CountryMobileBindingImpl;
import app.ui.binding.CreditslipItemBinding;
import app.ui.binding.ActivityLoginBindingImpl;
import app.ui.binding.EmptyLayoutBindingImpl;
import app.ui.binding.FilterLayoutBinding;
import app.ui.binding.FingerprintDialogBindingImpl;
import app.ui.binding.FragmentHomePageProductCollectionBinding;
import app.ui.binding.FragmentOrderListBindingImpl;
import app.ui.binding.ChatBinding;
import app.ui.binding.FragmentOrderSummaryBinding;
import app.ui.binding.FragmentOtpVerifyDialogBinding;
import app.ui.binding.FragmentVouchersBinding;
import app.ui.binding.GuestAccountActivityBinding;
import app.ui.binding.GuestDailogBinding;
import app.ui.binding.HomePageExtraBannerBinding;
import app.ui.binding.HomePagerBannerBinding;
import app.ui.binding.HomeProductItemBindingImpl;
import app.ui.binding.ItemCatalogPageCategoryBindingImpl;
import app.ui.binding.ItemCheckoutCarriersBinding;
import app.ui.binding.ItemExtraHomeSliderBinding;
import app.ui.binding.ItemHomeDefaultProductCarousalsBinding;
import app.ui.binding.ItemHomeFeaturedCategoryBindingImpl;
import app.ui.binding.ItemHomePageViewAllBinding;
import app.ui.binding.ItemOrderMessageBindingImpl;
import app.ui.binding.ItemOrdersListBinding;
import app.ui.binding.MaximumCartQuantityBindingImpl;
import app.ui.binding.AddAddressLayoutBindingImpl;
import app.ui.binding.PasswordFormBinding;
import app.ui.binding.ActivityNewCategoryBindingImpl;
import app.ui.binding.FragmentCheckoutDeliveryMethodBindingImpl;
import app.ui.binding.MerchandiseItemBindingImpl;
import app.ui.binding.ReviewFormBindingImpl;
import app.ui.binding.MerchandiseItemDetailsBindingImpl;
import app.ui.binding.ReviewLayoutBindingImpl;
import app.ui.binding.ActivityOrderConfirmationBindingImpl;
import app.ui.binding.ProductDetailBindingImpl;
import app.ui.binding.ReasonDialogboxBindingImpl;
import app.ui.binding.ProductSliderBinding;
import app.ui.binding.PackProductsBindingImpl;
import app.ui.binding.PersonalInfoEditBinding;
import app.ui.binding.BrandNameBindingImpl;
import app.ui.binding.NewCategoryBlockItemLayoutBinding;
import app.ui.binding.SubContainerItemLayoutBinding;
import app.ui.binding.RegisterFormBinding;
import app.ui.binding.CartProductBindingImpl;
import app.ui.binding.ItemDownloadsBindingImpl;
import app.ui.binding.NotifyBindingImpl;
import app.ui.binding.ViewWishlistBindingImpl;
import app.ui.binding.OrderProductBindingImpl;
import app.ui.binding.VoucherItemBindingImpl;
import app.ui.binding.OrderSummaryBinding;
import app.ui.binding.WishlistFragmentBinding;
import app.ui.binding.OrderVoucherBindingImpl;
import app.ui.binding.WishlistItemBindingImpl;
import app.ui.binding.WishlistProductItemBindingImpl;
import app.ui.binding.RmaProductItemBindingImpl;
import app.ui.binding.CategoryListBinding;

import app.shop.library.BaseModuleBinderMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every lookup reads one of the two static tables, which are filled once
 * during class initialization and only read afterwards, so any instance gives the same answers as
 * any other.
 */
public class LayoutDataBinderMapper extends androidx.databinding.DataBinderMapper {
    /**
     * Maps each layout resource id to the internal id used as a case label in the two factory
     * switches. SparseIntArray.get returns 0 for a missing key, so internal ids start at 1 and 0
     * is left to mean that the layout is not one of these. The initial capacity of 79 equals the
     * number of entries put below.
     */
    private static final SparseIntArray sparseLayoutIds = new SparseIntArray(79);
    static {
        // Values run from 1 to 79 in the same order as the case labels, and each value must equal
        // the label of the case that builds that layout. put replaces the value for a repeated
        // key, so if two LayoutIds constants shared one value, only the later internal id would be
        // kept.
        sparseLayoutIds.put(LayoutIds.activity_catalog, 1);
        sparseLayoutIds.put(LayoutIds.activity_contact_us, 2);
        sparseLayoutIds.put(LayoutIds.activity_customer_profile, 3);
        sparseLayoutIds.put(LayoutIds.activity_home, 4);
        sparseLayoutIds.put(LayoutIds.activity_login, 5);
        sparseLayoutIds.put(LayoutIds.activity_new_category, 6);
        sparseLayoutIds.put(LayoutIds.activity_order_confirmation, 7);
        sparseLayoutIds.put(LayoutIds.activity_order_details, 8);
        sparseLayoutIds.put(LayoutIds.activity_product, 9);
        sparseLayoutIds.put(LayoutIds.activity_register, 10);
        sparseLayoutIds.put(LayoutIds.activity_subcategory, 11);
        sparseLayoutIds.put(LayoutIds.activity_view_user_personal_data, 12);
        sparseLayoutIds.put(LayoutIds.activity_webview, 13);
        sparseLayoutIds.put(LayoutIds.add_address_layout, 14);
        sparseLayoutIds.put(LayoutIds.add_new_wishlist, 15);
        sparseLayoutIds.put(LayoutIds.address_item, 16);
        sparseLayoutIds.put(LayoutIds.address_sub_item, 17);
        sparseLayoutIds.put(LayoutIds.age_price_category_filter_item, 18);
        sparseLayoutIds.put(LayoutIds.billing_layout, 19);
        sparseLayoutIds.put(LayoutIds.brand_fragment, 20);
        sparseLayoutIds.put(LayoutIds.brand_name_heading, 21);
        sparseLayoutIds.put(LayoutIds.brand_name_layout, 22);
        sparseLayoutIds.put(LayoutIds.cart_product, 23);
        sparseLayoutIds.put(LayoutIds.category_banner_layout, 24);
        sparseLayoutIds.put(LayoutIds.category_heading, 25);
        sparseLayoutIds.put(LayoutIds.category_item_block, 26);
        sparseLayoutIds.put(LayoutIds.category_layout, 27);
        sparseLayoutIds.put(LayoutIds.creditslip_item, 28);
        sparseLayoutIds.put(LayoutIds.empty_layout, 29);
        sparseLayoutIds.put(LayoutIds.filter_layout, 30);
        sparseLayoutIds.put(LayoutIds.fragment_catalog, 31);
        sparseLayoutIds.put(LayoutIds.fragment_checkout_delivery_method, 32);
        sparseLayoutIds.put(LayoutIds.fragment_fingerprint_authentication_dialog, 33);
        sparseLayoutIds.put(LayoutIds.fragment_home_page_product_collection, 34);
        sparseLayoutIds.put(LayoutIds.fragment_order_list, 35);
        sparseLayoutIds.put(LayoutIds.fragment_order_message, 36);
        sparseLayoutIds.put(LayoutIds.fragment_order_summary, 37);
        sparseLayoutIds.put(LayoutIds.fragment_otp_verify_dialog, 38);
        sparseLayoutIds.put(LayoutIds.fragment_vouchers, 39);
        sparseLayoutIds.put(LayoutIds.guest_account_activity, 40);
        sparseLayoutIds.put(LayoutIds.guest_dailog, 41);
        sparseLayoutIds.put(LayoutIds.home_page_extra_banner, 42);
        sparseLayoutIds.put(LayoutIds.home_pager_banner, 43);
        sparseLayoutIds.put(LayoutIds.home_product_item, 44);
        sparseLayoutIds.put(LayoutIds.item_catalog_grid, 45);
        sparseLayoutIds.put(LayoutIds.item_catalog_list, 46);
        sparseLayoutIds.put(LayoutIds.item_catalog_page_category, 47);
        sparseLayoutIds.put(LayoutIds.item_checkout_carriers, 48);
        sparseLayoutIds.put(LayoutIds.item_downloads, 49);
        sparseLayoutIds.put(LayoutIds.item_extra_home_slider, 50);
        // From this entry on, ids 51 to 79 fall into group 1 of getDataBinder, because (51 - 1) /
        // 50 = 1, and createSecondGroupBinding builds them rather than createFirstGroupBinding.
        sparseLayoutIds.put(LayoutIds.item_home_default_product_carousals, 51);
        sparseLayoutIds.put(LayoutIds.item_home_featured_category, 52);
        sparseLayoutIds.put(LayoutIds.item_home_page_view_all, 53);
        sparseLayoutIds.put(LayoutIds.item_order_message, 54);
        sparseLayoutIds.put(LayoutIds.item_orders_list, 55);
        sparseLayoutIds.put(LayoutIds.login_by_otp, 56);
        sparseLayoutIds.put(LayoutIds.maximum_cart_quantity_layout, 57);
        sparseLayoutIds.put(LayoutIds.merchandise_item, 58);
        sparseLayoutIds.put(LayoutIds.merchandise_item_details, 59);
        sparseLayoutIds.put(LayoutIds.new_category_banner_layout, 60);
        sparseLayoutIds.put(LayoutIds.new_category_block_item_layout, 61);
        sparseLayoutIds.put(LayoutIds.notify, 62);
        sparseLayoutIds.put(LayoutIds.order_product, 63);
        sparseLayoutIds.put(LayoutIds.order_summary, 64);
        sparseLayoutIds.put(LayoutIds.order_voucher, 65);
        sparseLayoutIds.put(LayoutIds.pack_products, 66);
        sparseLayoutIds.put(LayoutIds.personal_info_edit, 67);
        sparseLayoutIds.put(LayoutIds.product_slider, 68);
        sparseLayoutIds.put(LayoutIds.reason_dialogbox, 69);
        sparseLayoutIds.put(LayoutIds.reset_password_by_otp_dialog, 70);
        sparseLayoutIds.put(LayoutIds.review_form, 71);
        sparseLayoutIds.put(LayoutIds.review_layout, 72);
        sparseLayoutIds.put(LayoutIds.rma_product_item, 73);
        sparseLayoutIds.put(LayoutIds.sub_container_item_layout, 74);
        sparseLayoutIds.put(LayoutIds.view_wishlist, 75);
        sparseLayoutIds.put(LayoutIds.voucher_item, 76);
        sparseLayoutIds.put(LayoutIds.wishlist_fragment, 77);
        sparseLayoutIds.put(LayoutIds.wishlist_item, 78);
        // 79 is the highest internal id, and (79 - 1) / 50 = 1. Ids up to 100 would still map to
        // group 1, but id 101 would give group 2, which getDataBinder does not dispatch, so that
        // id would return null.
        sparseLayoutIds.put(LayoutIds.wishlist_product_item, 79);
    }

    /**
     * Builds the binding for internal ids 1 to 50. Each case compares the view's tag with the
     * single string that its layout is expected to carry. If they differ, it throws
     * IllegalArgumentException naming the layout and the tag it received, so a view from another
     * layout passed under this id fails instead of being bound to the wrong class. The string
     * literal is the receiver of equals, so a null tag fails the match and leads to the throw
     * rather than to a NullPointerException.
     */
    private final ViewDataBinding createFirstGroupBinding(androidx.databinding.DataBindingComponent component,
            View view, int internalId, Object tag) {
        // Every case either returns a new binding or throws, so no case falls through into the
        // next one.
        switch (internalId) {
            // Worked example: with the tag "layout/activity_catalog_0" this case returns a new
            // ActivityCatalogBinding. With any other tag, such as "layout/activity_home_0", it
            // throws, even though that tag is valid for case 4.
            case 1: {
                if ("layout/activity_catalog_0".equals(tag)) {
                    // Each call constructs a new binding on the given view; this mapper keeps no
                    // reference to it and never reuses one between calls.
                    return new ActivityCatalogBinding(component, view);
                }
                // The received tag is joined into the message by string concatenation, so a tag
                // object that is not a String appears as its toString() text.
                throw new IllegalArgumentException("The tag for activity_catalog is invalid. Received: " + tag);
            }
            case 2: {
                if ("layout/activity_contact_us_0".equals(tag)) {
                    return new ActivityContactUsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_contact_us is invalid. Received: " + tag);
            }
            case 3: {
                if ("layout/activity_customer_profile_0".equals(tag)) {
                    return new ActivityCustomerProfileBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_customer_profile is invalid. Received: " + tag);
            }
            case 4: {
                if ("layout/activity_home_0".equals(tag)) {
                    return new ActivityHomeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
            }
            // The internal id, the tag string and the binding class are paired only by this case,
            // so renaming either the layout or the class means editing this case, sparseLayoutIds
            // and LayoutIdLookup together.
            case 5: {
                // Whether or not the class name ends in Impl, every case calls the same
                // two-argument constructor with the component and the view it was given,
                // unchanged.
                if ("layout/activity_login_0".equals(tag)) {
                    return new ActivityLoginBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
            }
            case 6: {
                if ("layout/activity_new_category_0".equals(tag)) {
                    return new ActivityNewCategoryBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_new_category is invalid. Received: " + tag);
            }
            case 7: {
                if ("layout/activity_order_confirmation_0".equals(tag)) {
                    return new ActivityOrderConfirmationBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_order_confirmation is invalid. Received: " + tag);
            }
            case 8: {
                if ("layout/activity_order_details_0".equals(tag)) {
                    return new ActivityOrderDetailsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_order_details is invalid. Received: " + tag);
            }
            // Internal id 9 belongs to activity_product but builds a ProductDetailBindingImpl. The
            // class is not derived from the layout name, so this case, not the name, shows which
            // class serves the layout.
            case 9: {
                if ("layout/activity_product_0".equals(tag)) {
                    return new ProductDetailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_product is invalid. Received: " + tag);
            }
            case 10: {
                if ("layout/activity_register_0".equals(tag)) {
                    return new RegisterFormBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
            }
            case 11: {
                if ("layout/activity_subcategory_0".equals(tag)) {
                    return new ActivitySubcategoryBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_subcategory is invalid. Received: " + tag);
            }
            case 12: {
                if ("layout/activity_view_user_personal_data_0".equals(tag)) {
                    return new ActivityViewUserPersonalDataBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_view_user_personal_data is invalid. Received: " + tag);
            }
            case 13: {
                if ("layout/activity_webview_0".equals(tag)) {
                    return new ActivityWebviewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
            }
            case 14: {
                if ("layout/add_address_layout_0".equals(tag)) {
                    return new AddAddressLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for add_address_layout is invalid. Received: " + tag);
            }
            case 15: {
                if ("layout/add_new_wishlist_0".equals(tag)) {
                    return new AddNewWishlistBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for add_new_wishlist is invalid. Received: " + tag);
            }
            case 16: {
                if ("layout/address_item_0".equals(tag)) {
                    return new AddressItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for address_item is invalid. Received: " + tag);
            }
            case 17: {
                if ("layout/address_sub_item_0".equals(tag)) {
                    return new AddressSubItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for address_sub_item is invalid. Received: " + tag);
            }
            case 18: {
                if ("layout/age_price_category_filter_item_0".equals(tag)) {
                    return new AgePriceCategoryFilterItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for age_price_category_filter_item is invalid. Received: " + tag);
            }
            case 19: {
                if ("layout/billing_layout_0".equals(tag)) {
                    return new BillingLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for billing_layout is invalid. Received: " + tag);
            }
            case 20: {
                if ("layout/brand_fragment_0".equals(tag)) {
                    return new BrandFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for brand_fragment is invalid. Received: " + tag);
            }
            case 21: {
                if ("layout/brand_name_heading_0".equals(tag)) {
                    return new BrandNameHeadingBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for brand_name_heading is invalid. Received: " + tag);
            }
            // brand_name_layout is built as BrandNameBindingImpl, while brand_name_heading at case
            // 21 has its own BrandNameHeadingBinding. The two layouts never share a binding class.
            case 22: {
                if ("layout/brand_name_layout_0".equals(tag)) {
                    return new BrandNameBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for brand_name_layout is invalid. Received: " + tag);
            }
            case 23: {
                if ("layout/cart_product_0".equals(tag)) {
                    return new CartProductBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for cart_product is invalid. Received: " + tag);
            }
            case 24: {
                if ("layout/category_banner_layout_0".equals(tag)) {
                    return new CategoryBannerLayoutBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for category_banner_layout is invalid. Received: " + tag);
            }
            case 25: {
                if ("layout/category_heading_0".equals(tag)) {
                    return new CategoryHeadingBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for category_heading is invalid. Received: " + tag);
            }
            case 26: {
                if ("layout/category_item_block_0".equals(tag)) {
                    return new CategoryItemBlockBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for category_item_block is invalid. Received: " + tag);
            }
            // category_layout builds CategoryItemBindingImpl, a different class from the
            // CategoryItemBlockBinding used for category_item_block at case 26.
            case 27: {
                if ("layout/category_layout_0".equals(tag)) {
                    return new CategoryItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for category_layout is invalid. Received: " + tag);
            }
            case 28: {
                if ("layout/creditslip_item_0".equals(tag)) {
                    return new CreditslipItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for creditslip_item is invalid. Received: " + tag);
            }
            case 29: {
                if ("layout/empty_layout_0".equals(tag)) {
                    return new EmptyLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for empty_layout is invalid. Received: " + tag);
            }
            case 30: {
                if ("layout/filter_layout_0".equals(tag)) {
                    return new FilterLayoutBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for filter_layout is invalid. Received: " + tag);
            }
            // The tag and the layout are named fragment_catalog, but the class built is
            // CategoryListBinding, so searching for a class named after this layout finds nothing.
            case 31: {
                if ("layout/fragment_catalog_0".equals(tag)) {
                    return new CategoryListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_catalog is invalid. Received: " + tag);
            }
            case 32: {
                if ("layout/fragment_checkout_delivery_method_0".equals(tag)) {
                    return new FragmentCheckoutDeliveryMethodBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_checkout_delivery_method is invalid. Received: " + tag);
            }
            case 33: {
                if ("layout/fragment_fingerprint_authentication_dialog_0".equals(tag)) {
                    return new FingerprintDialogBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_fingerprint_authentication_dialog is invalid. Received: " + tag);
            }
            case 34: {
                if ("layout/fragment_home_page_product_collection_0".equals(tag)) {
                    return new FragmentHomePageProductCollectionBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_home_page_product_collection is invalid. Received: " + tag);
            }
            case 35: {
                if ("layout/fragment_order_list_0".equals(tag)) {
                    return new FragmentOrderListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_order_list is invalid. Received: " + tag);
            }
            // fragment_order_message builds ChatBinding, whereas item_order_message at case 54
            // builds ItemOrderMessageBindingImpl; these are separate layouts with separate
            // classes.
            case 36: {
                if ("layout/fragment_order_message_0".equals(tag)) {
                    return new ChatBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_order_message is invalid. Received: " + tag);
            }
            case 37: {
                if ("layout/fragment_order_summary_0".equals(tag)) {
                    return new FragmentOrderSummaryBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_order_summary is invalid. Received: " + tag);
            }
            case 38: {
                if ("layout/fragment_otp_verify_dialog_0".equals(tag)) {
                    return new FragmentOtpVerifyDialogBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_otp_verify_dialog is invalid. Received: " + tag);
            }
            case 39: {
                if ("layout/fragment_vouchers_0".equals(tag)) {
                    return new FragmentVouchersBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_vouchers is invalid. Received: " + tag);
            }
            case 40: {
                if ("layout/guest_account_activity_0".equals(tag)) {
                    return new GuestAccountActivityBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for guest_account_activity is invalid. Received: " + tag);
            }
            case 41: {
                if ("layout/guest_dailog_0".equals(tag)) {
                    return new GuestDailogBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for guest_dailog is invalid. Received: " + tag);
            }
            case 42: {
                if ("layout/home_page_extra_banner_0".equals(tag)) {
                    return new HomePageExtraBannerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for home_page_extra_banner is invalid. Received: " + tag);
            }
            case 43: {
                if ("layout/home_pager_banner_0".equals(tag)) {
                    return new HomePagerBannerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for home_pager_banner is invalid. Received: " + tag);
            }
            case 44: {
                if ("layout/home_product_item_0".equals(tag)) {
                    return new HomeProductItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for home_product_item is invalid. Received: " + tag);
            }
            // Ids 45 and 46 are separate layouts with separate classes. A view tagged
            // "layout/item_catalog_list_0" passed under id 45 throws here rather than being built
            // as a CatalogItemBindingImpl.
            case 45: {
                if ("layout/item_catalog_grid_0".equals(tag)) {
                    return new CatalogGridItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_catalog_grid is invalid. Received: " + tag);
            }
            case 46: {
                if ("layout/item_catalog_list_0".equals(tag)) {
                    return new CatalogItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_catalog_list is invalid. Received: " + tag);
            }
            case 47: {
                if ("layout/item_catalog_page_category_0".equals(tag)) {
                    return new ItemCatalogPageCategoryBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_catalog_page_category is invalid. Received: " + tag);
            }
            case 48: {
                if ("layout/item_checkout_carriers_0".equals(tag)) {
                    return new ItemCheckoutCarriersBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_checkout_carriers is invalid. Received: " + tag);
            }
            case 49: {
                if ("layout/item_downloads_0".equals(tag)) {
                    return new ItemDownloadsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_downloads is invalid. Received: " + tag);
            }
            // Last case of the first factory: 50 is the highest id for which (id - 1) / 50 is 0.
            case 50: {
                if ("layout/item_extra_home_slider_0".equals(tag)) {
                    return new ItemExtraHomeSliderBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_extra_home_slider is invalid. Received: " + tag);
            }
        }
        // getDataBinder passes this method only ids 1 to 50, and each of them has a case above, so
        // this return is not reached from that path.
        return null;
    }

    /**
     * Follows the same contract as createFirstGroupBinding, for internal ids 51 to 79.
     * getDataBinder calls it only when (id - 1) / 50 == 1, which among the listed values means
     * exactly 51 to 79.
     */
    private final ViewDataBinding createSecondGroupBinding(androidx.databinding.DataBindingComponent component,
            View view, int internalId, Object tag) {
        switch (internalId) {
            // Worked example: getDataBinder receives
            // LayoutIds.item_home_default_product_carousals, sparseLayoutIds gives 51, and (51 -
            // 1) / 50 = 1 selects this method. A view tagged
            // "layout/item_home_default_product_carousals_0" then yields an
            // ItemHomeDefaultProductCarousalsBinding.
            case 51: {
                if ("layout/item_home_default_product_carousals_0".equals(tag)) {
                    return new ItemHomeDefaultProductCarousalsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_home_default_product_carousals is invalid. Received: " + tag);
            }
            case 52: {
                if ("layout/item_home_featured_category_0".equals(tag)) {
                    return new ItemHomeFeaturedCategoryBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_home_featured_category is invalid. Received: " + tag);
            }
            case 53: {
                if ("layout/item_home_page_view_all_0".equals(tag)) {
                    return new ItemHomePageViewAllBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_home_page_view_all is invalid. Received: " + tag);
            }
            case 54: {
                if ("layout/item_order_message_0".equals(tag)) {
                    return new ItemOrderMessageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_order_message is invalid. Received: " + tag);
            }
            case 55: {
                if ("layout/item_orders_list_0".equals(tag)) {
                    return new ItemOrdersListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_orders_list is invalid. Received: " + tag);
            }
            // login_by_otp builds CountryMobileBindingImpl; the layout name and the class name
            // have nothing in common, so this case is the only place that links them.
            case 56: {
                if ("layout/login_by_otp_0".equals(tag)) {
                    return new CountryMobileBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for login_by_otp is invalid. Received: " + tag);
            }
            case 57: {
                if ("layout/maximum_cart_quantity_layout_0".equals(tag)) {
                    return new MaximumCartQuantityBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for maximum_cart_quantity_layout is invalid. Received: " + tag);
            }
            case 58: {
                if ("layout/merchandise_item_0".equals(tag)) {
                    return new MerchandiseItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for merchandise_item is invalid. Received: " + tag);
            }
            case 59: {
                if ("layout/merchandise_item_details_0".equals(tag)) {
                    return new MerchandiseItemDetailsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for merchandise_item_details is invalid. Received: " + tag);
            }
            case 60: {
                if ("layout/new_category_banner_layout_0".equals(tag)) {
                    return new NewCategoryBannerLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for new_category_banner_layout is invalid. Received: " + tag);
            }
            case 61: {
                if ("layout/new_category_block_item_layout_0".equals(tag)) {
                    return new NewCategoryBlockItemLayoutBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for new_category_block_item_layout is invalid. Received: " + tag);
            }
            case 62: {
                if ("layout/notify_0".equals(tag)) {
                    return new NotifyBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for notify is invalid. Received: " + tag);
            }
            case 63: {
                if ("layout/order_product_0".equals(tag)) {
                    return new OrderProductBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for order_product is invalid. Received: " + tag);
            }
            case 64: {
                if ("layout/order_summary_0".equals(tag)) {
                    return new OrderSummaryBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for order_summary is invalid. Received: " + tag);
            }
            case 65: {
                if ("layout/order_voucher_0".equals(tag)) {
                    return new OrderVoucherBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for order_voucher is invalid. Received: " + tag);
            }
            case 66: {
                if ("layout/pack_products_0".equals(tag)) {
                    return new PackProductsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pack_products is invalid. Received: " + tag);
            }
            case 67: {
                if ("layout/personal_info_edit_0".equals(tag)) {
                    return new PersonalInfoEditBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for personal_info_edit is invalid. Received: " + tag);
            }
            case 68: {
                if ("layout/product_slider_0".equals(tag)) {
                    return new ProductSliderBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for product_slider is invalid. Received: " + tag);
            }
            case 69: {
                if ("layout/reason_dialogbox_0".equals(tag)) {
                    return new ReasonDialogboxBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for reason_dialogbox is invalid. Received: " + tag);
            }
            // reset_password_by_otp_dialog builds PasswordFormBinding. Here too the class is
            // linked to the layout only by this case.
            case 70: {
                if ("layout/reset_password_by_otp_dialog_0".equals(tag)) {
                    return new PasswordFormBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for reset_password_by_otp_dialog is invalid. Received: " + tag);
            }
            case 71: {
                if ("layout/review_form_0".equals(tag)) {
                    return new ReviewFormBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for review_form is invalid. Received: " + tag);
            }
            case 72: {
                if ("layout/review_layout_0".equals(tag)) {
                    return new ReviewLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for review_layout is invalid. Received: " + tag);
            }
            case 73: {
                if ("layout/rma_product_item_0".equals(tag)) {
                    return new RmaProductItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for rma_product_item is invalid. Received: " + tag);
            }
            case 74: {
                if ("layout/sub_container_item_layout_0".equals(tag)) {
                    return new SubContainerItemLayoutBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for sub_container_item_layout is invalid. Received: " + tag);
            }
            case 75: {
                if ("layout/view_wishlist_0".equals(tag)) {
                    return new ViewWishlistBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for view_wishlist is invalid. Received: " + tag);
            }
            case 76: {
                if ("layout/voucher_item_0".equals(tag)) {
                    return new VoucherItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for voucher_item is invalid. Received: " + tag);
            }
            case 77: {
                if ("layout/wishlist_fragment_0".equals(tag)) {
                    return new WishlistFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for wishlist_fragment is invalid. Received: " + tag);
            }
            case 78: {
                if ("layout/wishlist_item_0".equals(tag)) {
                    return new WishlistItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for wishlist_item is invalid. Received: " + tag);
            }
            // Last case of the second factory and the highest internal id in sparseLayoutIds.
            case 79: {
                if ("layout/wishlist_product_item_0".equals(tag)) {
                    return new WishlistProductItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for wishlist_product_item is invalid. Received: " + tag);
            }
        }
        // getDataBinder passes this method only ids 51 to 79, and every one of them has a case
        // above, so this return is not reached from that path.
        return null;
    }

    /**
     * Maps a tag string to its layout resource id, the reverse of the tag checks in the factories.
     * It returns 0 for a null tag and for any string not in LayoutIdLookup. For example,
     * "layout/notify_0" gives LayoutIds.notify, while "layout/notify_1" or plain "notify" gives 0.
     */
    @Override
    public int getLayoutId(String tag) {
        // Returning here, before LayoutIdLookup is touched, means a null tag never triggers that
        // class's static initializer.
        if (tag == null) {
            return 0;
        }
        // The first access to LayoutIdLookup.layoutIds runs that nested class's static
        // initializer. The string table is therefore built on the first lookup with a non-null
        // tag, not when this mapper class is loaded.
        Integer tmpVal = LayoutIdLookup.layoutIds.get(tag);
        // Unboxing a null Integer would throw NullPointerException, so a missing key is tested for
        // before the value is returned.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Builds the binding for a single root view. An id missing from sparseLayoutIds gives 0, and
     * the method then returns null without reading the view's tag. For a listed id, a missing tag
     * throws RuntimeException here, and a tag belonging to another layout throws
     * IllegalArgumentException from the factory.
     */
    @Override
    public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View view, int layoutId) {
        // localizedLayoutId is between 1 and 79 for the listed layouts and 0 for every other
        // resource id.
        int localizedLayoutId = sparseLayoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only once the id is known to be listed, so views from layouts this
            // mapper does not know are never asked for a tag.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Layouts are handled in groups of 50 per factory method
            int groupId = (localizedLayoutId - 1) / 50;
            // Worked numbers: id 1 gives (1 - 1) / 50 = 0, id 50 gives 49 / 50 = 0, id 51 gives 50
            // / 50 = 1, and id 79 gives 78 / 50 = 1. Integer division truncates, and the
            // localizedLayoutId > 0 test keeps the dividend non-negative, so every listed id lands
            // in group 0 or group 1.
            switch(groupId) {
                case 0: {
                    return createFirstGroupBinding(component, view, localizedLayoutId, tag);
                }
                case 1: {
                    return createSecondGroupBinding(component, view, localizedLayoutId, tag);
                }
            }
        }
        // Reached for ids not in sparseLayoutIds and for any group without a case; neither
        // situation throws.
        return null;
    }

    /**
     * Overload for a binding spread over several root views. A null or empty array returns null
     * before any lookup is made. For a listed id, only the first view's tag is checked for null.
     * After that check, the method returns null whatever the id, so this path never produces a
     * binding from this mapper.
     */
    @Override
    public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = sparseLayoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only views[0] is read, and later elements are never touched. A null first element
            // would make the getTag call throw NullPointerException.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Lists the other mappers to consult for layouts this one does not know: the base adapters
     * mapper of the data binding library, then BaseModuleBinderMapper. Every call creates a new list
     * and new mapper instances.
     */
    @Override
    public List<androidx.databinding.DataBinderMapper> collectDependencies() {
        // The initial capacity of 2 equals the number of mappers added below, so the backing array
        // never grows.
        ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new BaseModuleBinderMapper());
        return result;
    }

    /**
     * Holds the tag-to-resource-id table that getLayoutId uses. As a separate nested class, it is
     * initialized on first access to layoutIds rather than together with sparseLayoutIds. Java
     * class initialization completes before any thread can read the map.
     */
    private static class LayoutIdLookup {
        /**
         * One entry per layout, 79 in all. HashMap rounds a capacity of 79 up to 128, whose
         * threshold at the default 0.75 load factor is 96, so every put below fits without a
         * resize. The keys are the exact tag strings that the factory cases compare against.
         */
        static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(79);

        static {
            // Each key must match the literal in its factory case character for character. Each
            // value must be the same LayoutIds constant that sparseLayoutIds maps to that case's
            // number. For example, "layout/activity_catalog_0" leads to
            // LayoutIds.activity_catalog, which maps to 1, which builds ActivityCatalogBinding.
            layoutIds.put("layout/activity_catalog_0", LayoutIds.activity_catalog);
            layoutIds.put("layout/activity_contact_us_0", LayoutIds.activity_contact_us);
            layoutIds.put("layout/activity_customer_profile_0", LayoutIds.activity_customer_profile);
            layoutIds.put("layout/activity_home_0", LayoutIds.activity_home);
            layoutIds.put("layout/activity_login_0", LayoutIds.activity_login);
            layoutIds.put("layout/activity_new_category_0", LayoutIds.activity_new_category);
            layoutIds.put("layout/activity_order_confirmation_0", LayoutIds.activity_order_confirmation);
            layoutIds.put("layout/activity_order_details_0", LayoutIds.activity_order_details);
            layoutIds.put("layout/activity_product_0", LayoutIds.activity_product);
            layoutIds.put("layout/activity_register_0", LayoutIds.activity_register);
            layoutIds.put("layout/activity_subcategory_0", LayoutIds.activity_subcategory);
            layoutIds.put("layout/activity_view_user_personal_data_0", LayoutIds.activity_view_user_personal_data);
            layoutIds.put("layout/activity_webview_0", LayoutIds.activity_webview);
            layoutIds.put("layout/add_address_layout_0", LayoutIds.add_address_layout);
            layoutIds.put("layout/add_new_wishlist_0", LayoutIds.add_new_wishlist);
            layoutIds.put("layout/address_item_0", LayoutIds.address_item);
            layoutIds.put("layout/address_sub_item_0", LayoutIds.address_sub_item);
            layoutIds.put("layout/age_price_category_filter_item_0", LayoutIds.age_price_category_filter_item);
            layoutIds.put("layout/billing_layout_0", LayoutIds.billing_layout);
            layoutIds.put("layout/brand_fragment_0", LayoutIds.brand_fragment);
            layoutIds.put("layout/brand_name_heading_0", LayoutIds.brand_name_heading);
            layoutIds.put("layout/brand_name_layout_0", LayoutIds.brand_name_layout);
            layoutIds.put("layout/cart_product_0", LayoutIds.cart_product);
            layoutIds.put("layout/category_banner_layout_0", LayoutIds.category_banner_layout);
            layoutIds.put("layout/category_heading_0", LayoutIds.category_heading);
            layoutIds.put("layout/category_item_block_0", LayoutIds.category_item_block);
            layoutIds.put("layout/category_layout_0", LayoutIds.category_layout);
            layoutIds.put("layout/creditslip_item_0", LayoutIds.creditslip_item);
            layoutIds.put("layout/empty_layout_0", LayoutIds.empty_layout);
            layoutIds.put("layout/filter_layout_0", LayoutIds.filter_layout);
            // This tag maps back to LayoutIds.fragment_catalog even though case 31 builds a
            // CategoryListBinding; this table holds only tags and resource ids and never names a
            // binding class.
            layoutIds.put("layout/fragment_catalog_0", LayoutIds.fragment_catalog);
            layoutIds.put("layout/fragment_checkout_delivery_method_0", LayoutIds.fragment_checkout_delivery_method);
            layoutIds.put("layout/fragment_fingerprint_authentication_dialog_0", LayoutIds.fragment_fingerprint_authentication_dialog);
            layoutIds.put("layout/fragment_home_page_product_collection_0", LayoutIds.fragment_home_page_product_collection);
            layoutIds.put("layout/fragment_order_list_0", LayoutIds.fragment_order_list);
            layoutIds.put("layout/fragment_order_message_0", LayoutIds.fragment_order_message);
            layoutIds.put("layout/fragment_order_summary_0", LayoutIds.fragment_order_summary);
            layoutIds.put("layout/fragment_otp_verify_dialog_0", LayoutIds.fragment_otp_verify_dialog);
            layoutIds.put("layout/fragment_vouchers_0", LayoutIds.fragment_vouchers);
            layoutIds.put("layout/guest_account_activity_0", LayoutIds.guest_account_activity);
            layoutIds.put("layout/guest_dailog_0", LayoutIds.guest_dailog);
            layoutIds.put("layout/home_page_extra_banner_0", LayoutIds.home_page_extra_banner);
            layoutIds.put("layout/home_pager_banner_0", LayoutIds.home_pager_banner);
            layoutIds.put("layout/home_product_item_0", LayoutIds.home_product_item);
            layoutIds.put("layout/item_catalog_grid_0", LayoutIds.item_catalog_grid);
            layoutIds.put("layout/item_catalog_list_0", LayoutIds.item_catalog_list);
            layoutIds.put("layout/item_catalog_page_category_0", LayoutIds.item_catalog_page_category);
            layoutIds.put("layout/item_checkout_carriers_0", LayoutIds.item_checkout_carriers);
            layoutIds.put("layout/item_downloads_0", LayoutIds.item_downloads);
            layoutIds.put("layout/item_extra_home_slider_0", LayoutIds.item_extra_home_slider);
            layoutIds.put("layout/item_home_default_product_carousals_0", LayoutIds.item_home_default_product_carousals);
            layoutIds.put("layout/item_home_featured_category_0", LayoutIds.item_home_featured_category);
            layoutIds.put("layout/item_home_page_view_all_0", LayoutIds.item_home_page_view_all);
            layoutIds.put("layout/item_order_message_0", LayoutIds.item_order_message);
            layoutIds.put("layout/item_orders_list_0", LayoutIds.item_orders_list);
            layoutIds.put("layout/login_by_otp_0", LayoutIds.login_by_otp);
            layoutIds.put("layout/maximum_cart_quantity_layout_0", LayoutIds.maximum_cart_quantity_layout);
            layoutIds.put("layout/merchandise_item_0", LayoutIds.merchandise_item);
            layoutIds.put("layout/merchandise_item_details_0", LayoutIds.merchandise_item_details);
            layoutIds.put("layout/new_category_banner_layout_0", LayoutIds.new_category_banner_layout);
            layoutIds.put("layout/new_category_block_item_layout_0", LayoutIds.new_category_block_item_layout);
            layoutIds.put("layout/notify_0", LayoutIds.notify);
            layoutIds.put("layout/order_product_0", LayoutIds.order_product);
            layoutIds.put("layout/order_summary_0", LayoutIds.order_summary);
            layoutIds.put("layout/order_voucher_0", LayoutIds.order_voucher);
            layoutIds.put("layout/pack_products_0", LayoutIds.pack_products);
            layoutIds.put("layout/personal_info_edit_0", LayoutIds.personal_info_edit);
            layoutIds.put("layout/product_slider_0", LayoutIds.product_slider);
            layoutIds.put("layout/reason_dialogbox_0", LayoutIds.reason_dialogbox);
            layoutIds.put("layout/reset_password_by_otp_dialog_0", LayoutIds.reset_password_by_otp_dialog);
            layoutIds.put("layout/review_form_0", LayoutIds.review_form);
            layoutIds.put("layout/review_layout_0", LayoutIds.review_layout);
            layoutIds.put("layout/rma_product_item_0", LayoutIds.rma_product_item);
            layoutIds.put("layout/sub_container_item_layout_0", LayoutIds.sub_container_item_layout);
            layoutIds.put("layout/view_wishlist_0", LayoutIds.view_wishlist);
            layoutIds.put("layout/voucher_item_0", LayoutIds.voucher_item);
            layoutIds.put("layout/wishlist_fragment_0", LayoutIds.wishlist_fragment);
            layoutIds.put("layout/wishlist_item_0", LayoutIds.wishlist_item);
            // HashMap keeps no insertion order, so the order of these puts has no effect on
            // lookups. A repeated key would silently replace the earlier value.
            layoutIds.put("layout/wishlist_product_item_0", LayoutIds.wishlist_product_item);
        }
    }
}
