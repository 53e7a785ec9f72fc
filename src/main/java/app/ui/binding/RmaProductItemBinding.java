/*
 * Declares the views and variables of a returnable-product row. Callers inflate rma_product_item,
 * then set a Product and a ConfirmHandler, and the concrete subclass turns those values into view
 * contents. Both inflate forms end in ViewDataBinding.inflateInternal with the layout id, which
 * returns the binding instance for that layout, cast to this type. The four view fields are fixed
 * at construction, and the two variables stay null until their setters run.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorvilia.prestashop_app.model.Product;

import app.cart.ConfirmHandler;
import app.resources.LayoutIds;

/**
 * Base for the rma_product_item row: one returnable Product with a checkbox and the quantity to
 * return. The root card is passed in but kept as no field.
 */
public abstract class RmaProductItemBinding extends ViewDataBinding {
    public final LinearLayout quantityLayout;
    public final CheckBox checkBox;
    public final EditText quantityField;
    public final TextView subtotalText;

    /**
     * Kept protected so the subclass's text listener and binding pass read whatever the setters
     * stored last.
     */
    protected Product mProduct;
    protected ConfirmHandler mCartItem;

    /**
     * Receives views the subclass has already located by slot. _localFieldCount tells
     * ViewDataBinding how many observable objects the subclass may register.
     */
    protected RmaProductItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     LinearLayout quantityLayout, CardView card, CheckBox checkBox,
                                     EditText quantityField, TextView subtotalText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.quantityLayout = quantityLayout;
        this.checkBox = checkBox;
        this.quantityField = quantityField;
        this.subtotalText = subtotalText;
    }

    public abstract void setProduct(Product product);

    public abstract void setCartItem(ConfirmHandler cartItem);

    /**
     * The short form passes DataBindingUtil.getDefaultComponent() as the component. Both forms inflate
     * rma_product_item.
     */
    public static RmaProductItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RmaProductItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                 Object _bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.rma_product_item, root, attachToRoot, _bindingComponent);
    }
}
