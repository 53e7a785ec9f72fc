/*
 * Declares the data-binding base type for one row of the catalog list. It exposes the row's image,
 * price, name, quantity input, wishlist button and containers, and holds three bindable values:
 * the Product shown, the CartManager that receives row clicks and a selected flag. A subclass maps
 * those values onto the views. Instances come from the inflate methods, after which the three
 * setters fill in the row.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;
import app.cart.CartManager;
import com.lorvilia.prestashop_app.model.Product;

public abstract class CatalogItemBinding extends ViewDataBinding {

	@NonNull
	public final LinearLayout actionsContainer;

	@NonNull
	public final ImageView productImage;

	@NonNull
	public final RelativeLayout productContainer;

	@NonNull
	public final ImageButton wishlistButton;

	@NonNull
	public final AppCompatEditText quantityInput;

	@NonNull
	public final TextView priceText;

	@NonNull
	public final TextView nameText;

	/**
	 * Product being displayed; the subclass reads it again at click time, so handlers act on
	 * whichever product is bound then.
	 */
	@Bindable
	protected Product product;

	/**
	 * Receiver for row actions such as cart and wishlist changes; in the subclass, clicks do
	 * nothing while it is null.
	 */
	@Bindable
	protected CartManager listener;

	/**
	 * Row selection state; the subclass shows the wishlist button only when it is true.
	 */
	@Bindable
	protected boolean selected;

	/**
	 * Takes the views the subclass resolved from the inflated item layout and publishes them as
	 * final fields.
	 */
	protected CatalogItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView productImage, RelativeLayout productContainer, AppCompatEditText quantityInput, TextView priceText, TextView nameText, LinearLayout actionsContainer, ImageButton wishlistButton) {
		super(_bindingComponent, _root, _localFieldCount);
		this.productImage = productImage;
		this.productContainer = productContainer;
		this.quantityInput = quantityInput;
		this.priceText = priceText;
		this.nameText = nameText;
		this.actionsContainer = actionsContainer;
		this.wishlistButton = wishlistButton;
	}

	public abstract void setProduct(@Nullable Product product);

	public abstract void setListener(@Nullable CartManager listener);

	public abstract void setSelected(boolean selected);

	@Nullable
	public CartManager getListener() {
		return this.listener;
	}

	@Nullable
	public Product getProduct() {
		return this.product;
	}

	/**
	 * Inflates the catalog item layout with the default binding component.
	 */
	public static CatalogItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static CatalogItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
		return ViewDataBinding.inflateInternal(inflater, LayoutIds.item_catalog_list,root, attachToRoot, component);
	}

}
