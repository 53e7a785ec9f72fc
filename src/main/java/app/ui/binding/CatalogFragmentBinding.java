/*
 * Declares the catalog screen's binding. It keeps the screen's views as public final fields,
 * including a nested binding for the empty state. It also holds a view model and a loading flag,
 * which subclasses fill in through the two abstract setters. Both inflate methods load the
 * fragment_catalog layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.cart.CatalogViewModel;

public abstract class CatalogFragmentBinding extends ViewDataBinding {

  @NonNull
  public final EmptyLayoutBinding emptyLayout;
  @NonNull
  public final ProgressBar loadMoreProgressBar;
  @NonNull
  public final RelativeLayout catalogContainer;
  @NonNull
  public final RecyclerView productList;
  @NonNull
  public final ProgressBar loadingIndicator;
  @NonNull
  public final RecyclerView subList;
  @NonNull
  public final HorizontalScrollView scrollContainer;

  /**
   * Null until setViewModel supplies a value.
   */
  @Nullable
  protected CatalogViewModel mViewModel;
  /**
   * Set through setLoading and false by default.
   */
  protected boolean loading;

  protected CatalogFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, EmptyLayoutBinding emptyLayout, ProgressBar loadMoreProgressBar, RelativeLayout catalogContainer, RecyclerView productList, ProgressBar loadingIndicator, RecyclerView subList, HorizontalScrollView scrollContainer) {
    // The local field count tells the base how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyLayout = emptyLayout;
    // emptyLayout is itself a binding. Registering it as contained routes its rebind requests
    // through this binding.
    setContainedBinding(this.emptyLayout);

    // The view references are stored exactly as the subclass passes them in, so the parameter
    // order must match.
    this.loadMoreProgressBar = loadMoreProgressBar;
    this.catalogContainer = catalogContainer;
    this.productList = productList;
    this.loadingIndicator = loadingIndicator;
    this.subList = subList;
    this.scrollContainer = scrollContainer;
  }

  public abstract void setViewModel(@Nullable CatalogViewModel viewModel);
  public abstract void setLoading(boolean loading);

  @NonNull
  public static CatalogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, the same as passing
    // DataBindingUtil.getDefaultComponent() explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CatalogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is forwarded as given, and the result is the binding mapped to
    // fragment_catalog.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_catalog, root, attachToRoot, component);
  }
}
