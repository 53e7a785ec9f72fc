/*
 * Declares the data-binding contract for one entry of the pack_products layout. It exposes only
 * its card view and a Product variable set through setPackProduct. The static inflate methods
 * build it from that layout, with the short form passing the default binding component to the long
 * one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;

import com.lorvilia.prestashop_app.model.Product;

public abstract class PackProductsBinding extends ViewDataBinding {
    public final CardView card;

    /**
     * Protected so that a subclass can read the product set through setPackProduct when it binds.
     */
    protected Product packProduct;

    protected PackProductsBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout contentLayout,
                                  CardView card) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
    }

    public abstract void setPackProduct(Product packProduct);

    /**
     * The short form passes DataBindingUtil.getDefaultComponent() as the component. Both forms inflate
     * pack_products.
     */
    public static PackProductsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PackProductsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                              Object _bindingComponent) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // supplies layout parameters.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.pack_products, root, attachToRoot, _bindingComponent);
    }
}
