/*
 * Declares the binding for a cart quantity limit layout that has a minimum and a maximum text
 * view. It also holds two nullable strings, which subclasses store through the abstract setters.
 * Both inflate methods load the maximum_cart_quantity_layout layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;

public abstract class MaximumCartQuantityBinding extends ViewDataBinding {

  @NonNull
  public final TextView minimumView;
  @NonNull
  public final TextView maximumView;

  /**
   * Null until setMinimumText runs; the setter accepts null.
   */
  @Nullable
  protected String minimumText;
  @Nullable
  protected String maximumText;

  /**
   * Both views share the TextView type, so the minimum view must come before the maximum view or
   * the two would swap silently.
   */
  protected MaximumCartQuantityBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView minimumView, TextView maximumView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.minimumView = minimumView;
    this.maximumView = maximumView;
  }

  public abstract void setMinimumText(@Nullable String minimumText);

  public abstract void setMaximumText(@Nullable String maximumText);

  @NonNull
  public static MaximumCartQuantityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MaximumCartQuantityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is forwarded as given, and the result is the binding mapped to
    // maximum_cart_quantity_layout.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.maximum_cart_quantity_layout, root, attachToRoot, component);
  }
}
