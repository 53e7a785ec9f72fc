/*
 * Declares the views and variables of a home slider block: a container, a product list, a title
 * and a view-all button, bound from a HomeBlock, a title string and a view model. Unlike the other
 * item bases it has no inflate method, so instances come from a concrete subclass constructed
 * elsewhere. The setters are abstract, and that subclass does the binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.model.HomeBlock;

import app.cart.HomeItemViewModel;

/**
 * Base for the item_extra_home_slider block: a HomeBlock's name, its product list and a view-all
 * button. title is the block type passed on when the catalog is opened.
 */
public abstract class SliderItemBinding extends ViewDataBinding {
    public final LinearLayout blockLayout;
    public final RecyclerView productList;
    public final TextView titleText;
    public final TextView viewAllButton;

    protected HomeBlock homeBlock;
    protected String title;
    protected HomeItemViewModel viewModel;

    /**
     * All four views arrive already located. Only _localFieldCount and the root go to
     * ViewDataBinding.
     */
    protected SliderItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                LinearLayout blockLayout, RecyclerView productList, TextView titleText,
                                TextView viewAllButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blockLayout = blockLayout;
        this.productList = productList;
        this.titleText = titleText;
        this.viewAllButton = viewAllButton;
    }

    public abstract void setHomeBlock(HomeBlock homeBlock);

    public abstract void setTitle(String title);

    public abstract void setViewModel(HomeItemViewModel viewModel);
}
