/*
 * Declares the category banner binding, which holds the Section its subclass binds. It also has
 * static helpers that inflate new_category_banner_layout through the data binding runtime. Callers
 * inflate and then call setCategory, and the view updates happen in the subclass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorvilia.prestashop_app.model.data.Section;

import app.resources.LayoutIds;

/**
 * Base for the new_category_banner_layout block, bound to one Section. It exposes no views.
 */
public abstract class NewCategoryBannerLayoutBinding extends ViewDataBinding {
    /**
     * Set through setCategory in the subclass, which also marks it dirty. A direct assignment
     * alone sets no bit, so no bind pass picks it up.
     */
    protected Section mCategory;

    protected NewCategoryBannerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setCategory(Section category);

    /**
     * The short form passes DataBindingUtil.getDefaultComponent() as the component. Both forms inflate
     * new_category_banner_layout.
     */
    public static NewCategoryBannerLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NewCategoryBannerLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                       Object _bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.new_category_banner_layout, root, attachToRoot, _bindingComponent);
    }
}
