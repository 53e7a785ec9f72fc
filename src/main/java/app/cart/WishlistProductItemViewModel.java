/*
 * Keeps the context, wishlist id and id-to-name map given to the constructor; the map is stored by
 * reference, not copied, so the caller's later changes to it show through.
 */
package app.cart;

import android.content.Context;

import java.util.HashMap;

/**
 * View model of a product row in a wishlist: the wishlist's id and the names of the customer's
 * wishlists by id.
 */
public class WishlistProductItemViewModel {
    private Context context;
    private String wishlistId;
    private HashMap<String, String> wishlistNames;

    public WishlistProductItemViewModel(Context context, String wishlistId, HashMap<String, String> wishlistNames) {
        this.context = context;
        this.wishlistId = wishlistId;
        this.wishlistNames = wishlistNames;
    }
}
