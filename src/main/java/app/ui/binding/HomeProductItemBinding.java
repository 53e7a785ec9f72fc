/*
 * Declares the binding for a home screen product card. It exposes the card, quantity field,
 * decrease and increase buttons, actions layout and favourite button as fields. It also holds a
 * product, a cart manager, a selected flag and an image type, which subclasses set through the
 * four abstract setters. The product and the view model can be read back through getters. Both
 * inflate methods load the home_product_item layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;
import app.cart.CartManager;
import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashopbasemodule.helper.ImageHelper;

public abstract class HomeProductItemBinding extends ViewDataBinding {

  @NonNull
  public final CardView cardRoot;
  @NonNull
  public final AppCompatEditText quantityEdit;
  @NonNull
  public final TextView decreaseButton;
  @NonNull
  public final TextView increaseButton;
  @NonNull
  public final LinearLayout actionsLayout;
  @NonNull
  public final ImageButton favoriteButton;

  @Nullable
  public CartManager getViewModel() {
    // Returns mViewModel as the subclass stored it, which is null until a value is set.
    return mViewModel;
  }

  @Nullable
  public Product getProduct() {
    // Returns mProduct as the subclass stored it, which is null until a value is set.
    return mProduct;
  }

  @Nullable
  protected Product mProduct;
  @Nullable
  protected CartManager mViewModel;
  /**
   * False by default until setSelected gives it a value.
   */
  protected boolean mSelected;
  /**
   * Null until setImageType supplies a value.
   */
  @Nullable
  protected ImageHelper.ImageType mImageType;

  protected HomeProductItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardRoot, RelativeLayout productImageLayout, AppCompatEditText quantityEdit,
      TextView decreaseButton, TextView increaseButton, LinearLayout actionsLayout, ImageButton imageButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardRoot = cardRoot;

    this.quantityEdit = quantityEdit;
    this.decreaseButton = decreaseButton;
    this.increaseButton = increaseButton;
    this.actionsLayout = actionsLayout;
    // The imageButton parameter is stored as favoriteButton, so callers must pass that button in
    // this position.
    this.favoriteButton = imageButton;

  }

  public abstract void setProduct(@Nullable Product item);

  public abstract void setImageType(@Nullable ImageHelper.ImageType imageType);

  public abstract void setViewModel(@Nullable CartManager viewModel);

  public abstract void setSelected(boolean item);

  @NonNull
  public static HomeProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component for the two-argument-plus-flag form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is forwarded as given, and the result is the binding mapped to
    // home_product_item.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.home_product_item, root, attachToRoot, component);
  }
}
