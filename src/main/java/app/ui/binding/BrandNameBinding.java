/*
 * Inflates a layout holding one text view and exposes it as a typed binding that carries a
 * ContentItem and a CategoryViewModel. Both static factories end in
 * ViewDataBinding.inflateInternal, and the abstract setters are left to a concrete subclass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;
import app.cart.CategoryViewModel;

import com.lorvilia.prestashop_app.model.data.ContentItem;

public abstract class BrandNameBinding extends ViewDataBinding {
    // variables
    protected ContentItem brand;
    protected CategoryViewModel brandViewModel;

    protected BrandNameBinding(Object _bindingComponent, View _root, int localFieldCount
        , android.widget.TextView brandNameView
        ) {
        super(_bindingComponent, _root, localFieldCount);
        // The view reference is kept in a final public field, so callers reach the text view
        // directly without looking it up by id.
        this.brandNameView = brandNameView;
    }
    public abstract void setBrand(ContentItem Brand);
    public abstract void setBrandViewModel(CategoryViewModel BrandViewModel);

    /**
     * This method receives DataBindingComponent instance as type, Object.
     * @deprecated Use {@link #inflateBinding(LayoutInflater, android.view.ViewGroup, boolean)}
     * Use the one without the component parameter.
     */
    @Deprecated
    public static BrandNameBinding inflateBinding(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.brand_name_layout, root, attachToRoot, component);
    }
    public static BrandNameBinding inflateBinding(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component, so both overloads inflate the same layout
        // the same way.
        return inflateBinding(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    // views
    public final android.widget.TextView brandNameView;
}
