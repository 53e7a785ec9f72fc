/*
 * Declares the data-binding contract for one wishlist product card from wishlist_product_item. The
 * constructor stores, after the required super call, the views that callers work with as final
 * fields. These are the card, the image, the name and price texts, the quantity field, the size
 * spinner, and the remove, add-to-cart and update buttons. Two variables, the Product shown and a
 * WishlistProductItemViewModel, come in through the abstract setters and are kept in protected
 * fields. The inflate methods build the binding from the layout, the short one passing the default
 * component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;
import app.cart.WishlistProductItemViewModel;

import com.google.android.material.button.MaterialButton;
import com.lorvilia.prestashop_app.model.Product;

public abstract class WishlistProductItemBinding extends ViewDataBinding {
    protected Product wishlistProduct;
    public final CardView card;
    public final ImageButton removeButton;
    public final ImageView productImage;
    public final MaterialButton addToCartButton;
    /**
     * An EditText, so any quantity read from it arrives as text and has to be parsed by the
     * caller.
     */
    public final EditText quantityField;
    public final MaterialButton updateButton;
    public final Spinner sizeSpinner;
    public final TextView priceText;
    /**
     * Set through setWishlistItemViewModel; the field name differs from the type name, so search
     * for it by the setter.
     */
    protected WishlistProductItemViewModel wishlistItemViewModel;
    public final TextView nameText;

    protected WishlistProductItemBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView card,
                                         ImageButton removeButton, ImageView productImage,
                                         MaterialButton addToCartButton, EditText quantityField,
                                         MaterialButton updateButton, Spinner sizeSpinner, TextView subInfoText,
                                         TextView priceText, TextView nameText, TextView nameText2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
        this.removeButton = removeButton;
        this.productImage = productImage;
        this.addToCartButton = addToCartButton;
        this.quantityField = quantityField;
        this.updateButton = updateButton;
        this.sizeSpinner = sizeSpinner;
        this.priceText = priceText;
        this.nameText = nameText;
    }

    public abstract void setWishlistProduct(Product wishlistProduct);

    public abstract void setWishlistItemViewModel(WishlistProductItemViewModel wishlistItemViewModel);

    /**
     * The short form passes DataBindingUtil.getDefaultComponent() as the component. Both forms inflate
     * wishlist_product_item.
     */
    public static WishlistProductItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WishlistProductItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                     Object _bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters and the card is not yet
        // added to it.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.wishlist_product_item, root, attachToRoot, _bindingComponent);
    }
}
