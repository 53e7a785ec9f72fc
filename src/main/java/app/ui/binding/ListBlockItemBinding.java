/*
 * Abstract base for the brand_name_heading block. It holds a Section and a CategoryViewModel that
 * a generated subclass binds, and its static inflate methods create that subclass for the layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorvilia.prestashop_app.model.data.Section;

import app.cart.CategoryViewModel;
import app.resources.LayoutIds;

/**
 * Base for the brand_name_heading block: a Section's title and items, and the view model that
 * opens the whole section.
 */
public abstract class ListBlockItemBinding extends ViewDataBinding {
    /**
     * Written by setSection in the subclass.
     */
    protected Section section;
    /**
     * Written by setCategoryViewModel in the subclass.
     */
    protected CategoryViewModel categoryViewModel;

    protected ListBlockItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Subclasses store the section, mark it dirty and schedule a rebind.
     */
    public abstract void setSection(Section section);

    /**
     * Subclasses store the view model, mark it dirty and schedule a rebind.
     */
    public abstract void setCategoryViewModel(CategoryViewModel categoryViewModel);

    /**
     * The short form passes DataBindingUtil.getDefaultComponent() as the component. Both forms inflate
     * brand_name_heading.
     */
    public static ListBlockItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The default component is looked up on every call.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Kept so callers can pass a specific binding component; the three-argument form routes
     * through it.
     */
    @Deprecated
    public static ListBlockItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                               Object _bindingComponent) {
        // The class name does not match the layout; this base is tied to brand_name_heading.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.brand_name_heading, root, attachToRoot, _bindingComponent);
    }
}
