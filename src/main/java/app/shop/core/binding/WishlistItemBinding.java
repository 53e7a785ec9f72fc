/*
 * Declares the typed binding for one wishlist row. A subclass implements the three setters, which
 * hand the wishlist, a map of every wishlist id to its name, and the row's view model to the
 * layout. The static inflate methods build the row from wishlist_item.
 */
package app.shop.core.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorvilia.prestashop_app.model.Wishlist;

import java.util.HashMap;

import app.resources.LayoutIds;
import app.shop.core.cart.WishlistItemViewModel;

/**
 * Base for the wishlist_item row: one Wishlist, the names of all wishlists by id, and the view
 * model that opens it or makes it the default.
 */
public abstract class WishlistItemBinding extends ViewDataBinding {
    protected Wishlist wishlist;
    /**
     * Maps each wishlist id to its name. It is the same kind of map that
     * WishlistItemViewModel.openWishlist passes on to the wishlist screen.
     */
    protected HashMap<String, String> nameById;
    protected WishlistItemViewModel viewModel;

    protected WishlistItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setWishlist(Wishlist wishlist);

    /**
     * This takes the whole map, not just this row's name, so that opening the wishlist can carry
     * the names of all wishlists with it.
     */
    public abstract void setNameById(HashMap<String, String> nameById);

    public abstract void setViewModel(WishlistItemViewModel viewModel);

    /**
     * The short form passes DataBindingUtil.getDefaultComponent() as the component. Both forms inflate
     * wishlist_item.
     */
    public static WishlistItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WishlistItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                Object _bindingComponent) {
        // inflateInternal inflates wishlist_item and, when attachToRoot is true, adds it to root.
        // The returned binding must be a subclass of this class.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.wishlist_item, root, attachToRoot, _bindingComponent);
    }
}
