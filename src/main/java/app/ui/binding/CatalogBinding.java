/*
 * Declares the data-binding contract for the catalog screen. A pager, a tab layout, a linear
 * container and an included empty-state binding are exposed as final fields, and a loading flag is
 * set by a subclass through setLoading. The two static inflate methods build the binding from the
 * activity_catalog layout, with the short one passing the default component to the long one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.resources.LayoutIds;

import com.google.android.material.tabs.TabLayout;

public abstract class CatalogBinding extends ViewDataBinding {
    public final ViewPager viewPager;
    protected boolean loading;
    /**
     * A binding of its own for an included layout, not a plain view; the constructor registers it
     * as contained in this one.
     */
    public final EmptyLayoutBinding emptyLayout;
    public final TabLayout tabLayout;
    public final LinearLayout container;

    protected CatalogBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewPager viewPager,
                             EmptyLayoutBinding emptyLayout, FrameLayout frameLayout, TabLayout tabLayout,
                             LinearLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewPager = viewPager;
        this.emptyLayout = emptyLayout;
        // The call takes the emptyLayout field, so it has to come after that field is assigned.
        setContainedBinding(this.emptyLayout);
        this.tabLayout = tabLayout;
        this.container = container;
    }

    /**
     * Implementations receive the flag here; the protected loading field holds it for binding.
     */
    public abstract void setLoading(boolean loading);

    /**
     * The short form passes DataBindingUtil.getDefaultComponent() as the component. Both forms inflate
     * activity_catalog.
     */
    public static CatalogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CatalogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                         Object _bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_catalog, root, attachToRoot, _bindingComponent);
    }
}
