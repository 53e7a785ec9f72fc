/*
 * Declares the binding type for one filter row that displays a Section: it keeps the bound section
 * in a field and leaves pushing it into views to a subclass through the abstract setter. Both
 * static inflate methods load the age_price_category_filter_item layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;
import com.lorvilia.prestashop_app.model.data.Section;

public abstract class AgePriceCategoryFilterItemBinding extends ViewDataBinding {

  /**
   * Written only through setItem; null is accepted.
   */
  @Nullable
  protected Section item;

  protected AgePriceCategoryFilterItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable Section item);

  @NonNull
  public static AgePriceCategoryFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the process-wide default binding component, so callers that need no custom
    // component can leave that argument out.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AgePriceCategoryFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding mapped to it; the generic return
    // type gives this class without a cast.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.age_price_category_filter_item, root, attachToRoot, component);
  }
}
