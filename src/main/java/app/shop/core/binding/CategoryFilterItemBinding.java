/*
 * Declares the typed binding for one category chip in the filter layout. The subclass constructor
 * hands over the chip view and implements the three setters, which feed the category, its selected
 * state and its view model into the layout. The static inflate methods build the chip from
 * filter_layout.
 */
package app.shop.core.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorvilia.prestashop_app.model.Category;

import app.cart.CategoryViewModel;
import app.resources.LayoutIds;

/**
 * Base for the filter_layout chip: one Category, whether it is selected, and the view model that
 * opens it.
 */
public abstract class CategoryFilterItemBinding extends ViewDataBinding {
    /**
     * Passed in by the subclass constructor and fixed for the binding's lifetime, so callers can
     * reach the chip view directly without a lookup.
     */
    public final TextView chip;

    /**
     * Held for the subclass, which fills it in setCategory; nothing here assigns it.
     */
    protected Category category;
    /**
     * Defaults to false until setSelected is called.
     */
    protected boolean selected;
    protected CategoryViewModel viewModel;

    protected CategoryFilterItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView chip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chip = chip;
    }

    public abstract void setCategory(Category category);

    /**
     * This takes a plain boolean rather than an observable, so a change in selection reaches the
     * chip only when this setter is called again.
     */
    public abstract void setSelected(boolean selected);

    public abstract void setViewModel(CategoryViewModel viewModel);

    /**
     * The short form passes DataBindingUtil.getDefaultComponent() as the component. Both forms inflate
     * filter_layout.
     */
    public static CategoryFilterItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CategoryFilterItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                    Object _bindingComponent) {
        // inflateInternal inflates filter_layout and, when attachToRoot is true, adds it to root.
        // The returned binding is used as a CategoryFilterItemBinding, so filter_layout must map
        // to a subclass of this class.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.filter_layout, root, attachToRoot, _bindingComponent);
    }
}
