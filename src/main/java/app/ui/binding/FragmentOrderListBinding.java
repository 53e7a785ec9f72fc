/*
 * Declares the order list screen's views and its loading variable for a subclass to bind. The
 * constructor stores the included empty layout binding and the three views, and links the include
 * as a contained binding. The static inflateBinding methods inflate fragment_order_list through
 * ViewDataBinding and return the binding made for it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;

/**
 * Order list screen: an included empty layout, a container, a loading bar and the list, driven
 * by a loading flag.
 */
public abstract class FragmentOrderListBinding extends ViewDataBinding {
    // variables
    protected boolean mLoading;

    /**
     * The parameter order must match the subclass's casts: include, container, loading bar, list.
     */
    protected FragmentOrderListBinding(Object _bindingComponent, View _root, int localFieldCount
        , app.ui.binding.EmptyLayoutBinding emptyLayout
        , android.widget.LinearLayout orderContainer
        , android.widget.ProgressBar loadingBar
        , androidx.recyclerview.widget.RecyclerView orderList
        ) {
        super(_bindingComponent, _root, localFieldCount);
        this.emptyLayout = emptyLayout;
        // Must follow the assignment above. It links the included empty layout to this one, so its
        // rebinds are carried out together with this binding's.
        setContainedBinding(this.emptyLayout);
        this.orderContainer = orderContainer;
        this.loadingBar = loadingBar;
        this.orderList = orderList;
    }
    /**
     * Implementations store the flag and request a rebind.
     */
    public abstract void setLoading(boolean Loading);

    /**
     * This method receives DataBindingComponent instance as type, Object.
     * @deprecated Use {@link #inflateBinding(LayoutInflater, android.view.ViewGroup, boolean)}
     * Use the one without the component parameter.
     */
    @Deprecated
    public static FragmentOrderListBinding inflateBinding(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_order_list, root, attachToRoot, component);
    }
    public static FragmentOrderListBinding inflateBinding(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component registered through DataBindingUtil.
        return inflateBinding(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    // views
    public final app.ui.binding.EmptyLayoutBinding emptyLayout;
    /**
     * Holds the root LinearLayout, which the subclass takes from slot 0.
     */
    public final android.widget.LinearLayout orderContainer;
    /**
     * No binding pass changes the loading bar or the list; they are exposed for callers to drive.
     */
    public final android.widget.ProgressBar loadingBar;
    public final androidx.recyclerview.widget.RecyclerView orderList;
}
