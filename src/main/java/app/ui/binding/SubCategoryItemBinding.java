/*
 * Declares the variables of a subcategory tile, a ContentItem and a CategoryViewModel. Callers
 * inflate category_item_block and then set both variables. No view fields are exposed, so the
 * tile's views are reached only through the subclass's bindings. Both variables stay null until
 * their setters run.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorvilia.prestashop_app.model.data.ContentItem;

import app.cart.CategoryViewModel;
import app.resources.LayoutIds;

/**
 * Base for the category_item_block layout, a subcategory tile: one ContentItem and the view model
 * that opens it.
 */
public abstract class SubCategoryItemBinding extends ViewDataBinding {
    protected ContentItem item;
    protected CategoryViewModel categoryViewModel;

    /**
     * No views are passed in, only the root and the observed-field count.
     */
    protected SubCategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setItem(ContentItem item);

    public abstract void setCategoryViewModel(CategoryViewModel categoryViewModel);

    /**
     * The short form passes DataBindingUtil.getDefaultComponent() as the component. Both forms inflate
     * category_item_block.
     */
    public static SubCategoryItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SubCategoryItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                 Object _bindingComponent) {
        // inflateInternal returns the binding instance for this layout id, cast to this type.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.category_item_block, root, attachToRoot, _bindingComponent);
    }
}
