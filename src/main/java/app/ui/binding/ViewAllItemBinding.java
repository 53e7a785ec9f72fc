/*
 * Declares the data-binding contract for the item_home_page_view_all layout, a row that exposes no
 * views as fields and binds only variables. A subclass implements setters for a HomeBlock and a
 * HomeItemViewModel and keeps them in protected fields next to a title string. Both inflate
 * methods build the binding from that layout, the short one using the default component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;
import app.cart.HomeItemViewModel;

import com.lorvilia.prestashop_app.model.HomeBlock;

public abstract class ViewAllItemBinding extends ViewDataBinding {
    protected String title;

    protected HomeBlock homeBlock;

    protected HomeItemViewModel homeItemViewModel;

    protected ViewAllItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 RelativeLayout mainContainer) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * A subclass receives the HomeBlock here; homeBlock is the protected field declared to hold
     * it.
     */
    public abstract void setHomeBlock(HomeBlock homeBlock);

    public abstract void setHomeItemViewModel(HomeItemViewModel homeItemViewModel);

    /**
     * The short form passes DataBindingUtil.getDefaultComponent() as the component. Both forms inflate
     * item_home_page_view_all.
     */
    public static ViewAllItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewAllItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                             Object _bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.item_home_page_view_all, root, attachToRoot, _bindingComponent);
    }
}
