/*
 * Gives subclasses typed handles to the wishlist screen's list, progress bar and empty-state
 * layout, all supplied through the one constructor.
 */
package app.core.main.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for the view_wishlist screen: the product list, its progress bar and the empty view. It
 * has no variables.
 */
public abstract class ViewWishlistBinding extends ViewDataBinding {
    public final LinearLayout emptyView;
    public final ProgressBar progressBar;
    public final RecyclerView wishlistRecycler;

    /**
     * Hands the first three arguments to ViewDataBinding, then stores the views in final fields
     * that never change afterward.
     */
    protected ViewWishlistBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      LinearLayout emptyView, ProgressBar progressBar, RecyclerView wishlistRecycler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
        this.progressBar = progressBar;
        this.wishlistRecycler = wishlistRecycler;
    }
}
