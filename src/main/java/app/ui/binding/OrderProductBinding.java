/*
 * Declares the order product row binding: three public views, the Product and ConfirmHandler
 * variables, and inflate helpers for the order_product layout. The subclass binds the product into
 * the row. The handler is stored, but nothing in the bind pass reads it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.lorvilia.prestashop_app.model.Product;

import app.cart.ConfirmHandler;
import app.resources.LayoutIds;

/**
 * Base for the order_product row: one ordered Product, with an action button and a toggle that
 * opens the customization container.
 */
public abstract class OrderProductBinding extends ViewDataBinding {
    /**
     * Carries the bound product as its tag.
     */
    public final MaterialButton actionButton;
    /**
     * The bind pass never changes this container or toggleButton.
     */
    public final LinearLayout customizationContainer;
    public final TextView toggleButton;

    /**
     * Held for the subclass's bind pass. It is set through setProduct so the change is marked
     * dirty.
     */
    protected Product product;
    protected ConfirmHandler handler;

    /**
     * The views arrive already cast from the mapped array, and this base only keeps references to
     * them.
     */
    protected OrderProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  MaterialButton actionButton, LinearLayout customizationContainer,
                                  TextView toggleButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.customizationContainer = customizationContainer;
        this.toggleButton = toggleButton;
    }

    public abstract void setProduct(Product product);

    public abstract void setHandler(ConfirmHandler handler);

    /**
     * The short form passes DataBindingUtil.getDefaultComponent() as the component. Both forms inflate
     * order_product.
     */
    public static OrderProductBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OrderProductBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                              Object _bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.order_product, root, attachToRoot, _bindingComponent);
    }
}
