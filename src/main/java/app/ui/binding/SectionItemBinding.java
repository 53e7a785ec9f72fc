/*
 * Declares the view and variables of a home block that shows a HomeBlock's products in a list.
 * Callers inflate item_home_default_product_carousals and then set the block, title and view
 * model, and a concrete subclass binds them. Only productList is exposed as a view. The three
 * variables are held for that subclass and stay null until their setters run.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.model.HomeBlock;

import app.cart.HomeItemViewModel;
import app.resources.LayoutIds;

/**
 * Base for the item_home_default_product_carousals block: a HomeBlock's name and product list.
 * title is the block type passed on when the catalog is opened.
 */
public abstract class SectionItemBinding extends ViewDataBinding {
    public final RecyclerView productList;

    protected HomeBlock homeBlock;
    protected String title;
    protected HomeItemViewModel viewModel;

    /**
     * _localFieldCount goes straight to ViewDataBinding. productList is the list view the subclass
     * located in the layout.
     */
    protected SectionItemBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView productList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.productList = productList;
    }

    public abstract void setHomeBlock(HomeBlock homeBlock);

    public abstract void setTitle(String title);

    public abstract void setViewModel(HomeItemViewModel viewModel);

    /**
     * The short form passes DataBindingUtil.getDefaultComponent() as the component. Both forms inflate
     * item_home_default_product_carousals.
     */
    public static SectionItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SectionItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                             Object _bindingComponent) {
        // inflateInternal returns the binding instance for this layout id, cast to this type.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.item_home_default_product_carousals, root, attachToRoot, _bindingComponent);
    }
}
