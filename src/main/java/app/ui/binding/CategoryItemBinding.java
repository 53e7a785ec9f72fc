/*
 * Declares the data-binding contract for a category tile built from category_layout, with an
 * image, a container and a name text as final fields. Two variables, a ContentItem product and a
 * CategoryViewModel, are set through the abstract setters. In CategoryItemBindingImpl, setting
 * product fills the image, the text, the background colour and the visibility. A click on the root
 * calls openHomeItem with the current product when the view model is not null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;
import app.cart.CategoryViewModel;

import com.lorvilia.prestashop_app.model.data.ContentItem;

public abstract class CategoryItemBinding extends ViewDataBinding {
    protected CategoryViewModel categoryViewModel;
    public final ImageView categoryImage;
    public final RelativeLayout container;
    public final TextView categoryName;
    /**
     * The implementation reads this field when a click arrives, so the item passed to openHomeItem
     * is whichever product was set last.
     */
    protected ContentItem product;

    protected CategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView categoryImage,
                                  RelativeLayout container, TextView categoryName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.categoryImage = categoryImage;
        this.container = container;
        this.categoryName = categoryName;
    }

    public abstract void setProduct(ContentItem product);

    public abstract void setCategoryViewModel(CategoryViewModel categoryViewModel);

    /**
     * The short form passes DataBindingUtil.getDefaultComponent() as the component. Both forms inflate the
     * same category_layout resource.
     */
    public static CategoryItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CategoryItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                              Object _bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.category_layout, root, attachToRoot, _bindingComponent);
    }
}
