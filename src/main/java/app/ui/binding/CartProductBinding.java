/*
 * Declares the cart_product row's views as public final fields, a setProduct hook for a subclass,
 * and static inflate helpers. The constructor passes component, root and observed-field count to
 * ViewDataBinding and copies the view arguments it keeps. Both inflate forms end in
 * ViewDataBinding.inflateInternal, which returns the binding that the data binding library builds
 * for cart_product, cast to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorvilia.prestashop_app.model.Product;

import app.resources.LayoutIds;

/**
 * Base for the cart_product row. The totals layout, its three labels and the divider are passed in
 * but kept as no field.
 */
public abstract class CartProductBinding extends ViewDataBinding {
    /**
     * Opens and closes customizationContainer.
     */
    public final TextView expandButton;
    public final LinearLayout customizationContainer;
    public final ImageButton deleteButton;
    public final ImageView productImage;
    public final TextView productName;
    public final EditText quantityField;
    public final TextView productPrice;
    public final TextView discountPriceText;
    public final TextView tv4;

    /**
     * This class never assigns it. In this code, CartProductBindingImpl.setProduct is its writer.
     */
    protected Product item;

    /**
     * Arguments are positional and many share the TextView type, so a subclass that passes them in
     * the wrong order still compiles and binds the wrong view to each field.
     */
    protected CartProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     TextView expandButton, LinearLayout customizationContainer,
                                     ImageButton deleteButton, ImageView productImage, TextView productName,
                                     EditText quantityField, TextView productPrice,
                                     TextView discountPriceText, LinearLayout totalsLayout,
                                     TextView unitPriceLabel, TextView quantityLabel, TextView totalLabel,
                                     TextView tv4, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.expandButton = expandButton;
        this.customizationContainer = customizationContainer;
        this.deleteButton = deleteButton;
        this.productImage = productImage;
        this.productName = productName;
        this.quantityField = quantityField;
        this.productPrice = productPrice;
        this.discountPriceText = discountPriceText;
        this.tv4 = tv4;
    }

    public abstract void setProduct(Product item);

    /**
     * The short form passes DataBindingUtil.getDefaultComponent() as the component. Both forms inflate
     * cart_product.
     */
    public static CartProductBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CartProductBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                 Object _bindingComponent) {
        // attachToRoot is passed straight through, so with true the inflated row is added to root
        // as part of this call.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.cart_product, root, attachToRoot, _bindingComponent);
    }
}
