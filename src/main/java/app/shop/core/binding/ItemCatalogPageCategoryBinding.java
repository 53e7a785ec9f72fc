/*
 * Declares the typed binding for one category row on the catalog page. A subclass implements
 * setCategory and setViewModel to push the category and its view model into the row. The static
 * inflate methods build the row from item_catalog_page_category.
 */
package app.shop.core.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorvilia.prestashop_app.model.Category;

import app.cart.CategoryViewModel;
import app.resources.LayoutIds;

/**
 * Base for the item_catalog_page_category row: one Category and the view model that opens it.
 */
public abstract class ItemCatalogPageCategoryBinding extends ViewDataBinding {
    /**
     * Held for the subclass, which fills it in setCategory; nothing here assigns it.
     */
    protected Category category;
    /**
     * The same CategoryViewModel type drives CategoryFilterItemBinding, so both category layouts
     * share one set of actions.
     */
    protected CategoryViewModel viewModel;

    protected ItemCatalogPageCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setCategory(Category category);

    public abstract void setViewModel(CategoryViewModel viewModel);

    /**
     * The short form passes DataBindingUtil.getDefaultComponent() as the component. Both forms inflate
     * item_catalog_page_category.
     */
    public static ItemCatalogPageCategoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemCatalogPageCategoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                              Object _bindingComponent) {
        // inflateInternal inflates item_catalog_page_category and, when attachToRoot is true, adds
        // it to root. The returned binding must be a subclass of this class.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.item_catalog_page_category, root, attachToRoot, _bindingComponent);
    }
}
