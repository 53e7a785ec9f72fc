/*
 * Concrete binding for a catalog row that turns a Product, a selected flag and a CartManager into
 * view state and click actions. Setters and observed product changes set bits in mDirtyFlags and
 * request a rebind; executeBindings snapshots the bits and refreshes only the views whose inputs
 * changed. Four ClickHandler instances carry source ids 1 to 4 back into onItemClicked, which
 * routes each one to a CartManager call with the current product.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashopbasemodule.helper.ImageBindingAdapter;
import com.lorvilia.prestashopbasemodule.helper.ImageHelper;

import app.resources.BR;
import app.resources.DrawableIds;
import app.cart.CartManager;
import app.ui.listeners.ClickHandler;

public class CatalogItemBindingImpl extends CatalogItemBinding implements ClickHandler.ClickListener {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	private static final SparseIntArray sViewsWithIds = null;

	/**
	 * Each listener tags its clicks with a fixed source id that the click dispatcher switches on:
	 * 4 add, 2 favorite, 1 root, 3 details.
	 */
	private final View.OnClickListener onClickAdd;
	private final View.OnClickListener onClickFavorite;
	private final View.OnClickListener onClickRoot;
	private final View.OnClickListener onClickDetails;

	@NonNull
	private final LinearLayout rootLayout;
	@NonNull
	private final TextView priceLabel;
	@NonNull
	private final TextView oldPriceLabel;
	@NonNull
	private final TextView discountLabel;

	/**
	 * Bits: 0x1 product replaced or its id changed, 0x2 listener, 0x4 selected, 0x8 price, 0x10
	 * discount, 0x20 full invalidation; the initial -1 sets every bit until invalidateAll replaces
	 * it with 0x20.
	 */
	private long mDirtyFlags = -1;

	public CatalogItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
		// With a null id map, all 11 views are found through binding tags, slot 0 being the root.
		this(bindingComponent,view, ViewDataBinding.mapBindings(bindingComponent,view, 11, sIncludes, sViewsWithIds));
	}

	private CatalogItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
		// One local field slot is reserved, used at index 0 to observe the bound product.
		super(bindingComponent, view, 1
				, (ImageView) bindings[2]
				, (RelativeLayout) bindings[1]
				, (AppCompatEditText) bindings[8]
				, (TextView) bindings[7]
				, (TextView) bindings[9]
				, (LinearLayout) bindings[6]
				, (ImageButton) bindings[5]);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.priceLabel = (TextView) bindings[10];
		this.priceLabel.setTag(null);
		this.oldPriceLabel = (TextView) bindings[3];
		this.oldPriceLabel.setTag(null);
		this.discountLabel = (TextView) bindings[4];
		this.discountLabel.setTag(null);
		this.productImage.setTag(null);
		this.productContainer.setTag(null);
		this.quantityInput.setTag(null);
		this.priceText.setTag(null);
		this.nameText.setTag(null);
		this.actionsContainer.setTag(null);
		this.wishlistButton.setTag(null);
		this.setRootTag(view);

		// listeners
		onClickAdd = new ClickHandler(this, 4);
		// Assigned before invalidateAll requests the first bind, which attaches them to their
		// views under bit 0x20.
		onClickFavorite = new ClickHandler(this, 2);
		onClickRoot = new ClickHandler(this, 1);
		onClickDetails = new ClickHandler(this, 3);
		// invalidate all

		this.invalidateAll();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		Product productValue = this.product;
		boolean selectedValue = this.selected;
		java.lang.String stock = null;
		boolean noStock = false;
		int discountVisibility = 0;
		java.lang.String productGetOldPriceValue = null;
		int selectedValueViewGONEViewVISIBLE = 0;
		int productIsInCartBooleanViewINVISIBLEViewVISIBLE = 0;
		boolean productIsInCartBoolean = false;
		java.lang.String productPriceLong = null;
		java.lang.String productDiscountValue = null;
		Drawable productIsFavoriteBooleanWishlistDrawable = null;
		java.lang.String productPriceLongString = null;
		boolean productIsFavoriteBoolean = false;
		int productIsInCartBooleanViewVISIBLEViewINVISIBLE = 0;
		java.lang.String productImageUrl = null;

		// 0x39 combines the product, price, discount and invalidation bits; only the
		// product-or-invalidation subset 0x21 recomputes the product-derived values below.
		if ((dirtyFlags & 0x39L) != 0) {
			if ((dirtyFlags & 0x21L) != 0) {
					if (productValue != null) {
						stock = productValue.getStock();
						productImageUrl = productValue.getImage();
						productGetOldPriceValue = productValue.getOldPrice();
						productIsInCartBoolean = productValue.isInCart();
						productIsFavoriteBoolean = productValue.isInWishlist();
					}

				if(productIsInCartBoolean) {
					dirtyFlags |= 0x200L;
						dirtyFlags |= 0x8000L;
				}
				else {
					dirtyFlags |= 0x100L;
						dirtyFlags |= 0x4000L;
				}

				if(productIsFavoriteBoolean) {
					dirtyFlags |= 0x80L;
				}
				else {
					dirtyFlags |= 0x40L;
				}

				// Only a stock of exactly "0" counts as out of stock; null or any other text, such
				// as "00", does not.
				noStock = (stock != null ? stock.equals("0") : false);

				if(noStock) {
					dirtyFlags |= 0x2000L;
				}
				else {
					dirtyFlags |= 0x1000L;
				}

				// In the cart, the actions container shows and the price label hides; out of the
				// cart it is the reverse, and INVISIBLE keeps both in the layout.
				productIsInCartBooleanViewVISIBLEViewINVISIBLE = productIsInCartBoolean ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
				productIsInCartBooleanViewINVISIBLEViewVISIBLE = productIsInCartBoolean ? android.view.View.INVISIBLE : android.view.View.VISIBLE;
				// Picks the added or plain wishlist drawable according to isInWishlist.
				productIsFavoriteBooleanWishlistDrawable = ViewDataBinding.getDrawableFromResource(wishlistButton, productIsFavoriteBoolean ? DrawableIds.ic_vector_wishlist_added : DrawableIds.ic_vector_wishlist);
				// a stock of "0" hides the discount label
				discountVisibility = noStock ? android.view.View.INVISIBLE : android.view.View.VISIBLE;
			}
		}
			// The discount text is refreshed for a new product, a discount change or an
			// invalidation, without recomputing the other product values.
			if ((dirtyFlags & 0x31L) != 0) {


					if (productValue != null) {
						productDiscountValue = productValue.getReductionAmount();
					}
			}
			// With no product or a null price, String.valueOf produces the text "null", and that
			// is what the quantity input then shows.
			if ((dirtyFlags & 0x29L) != 0) {


					if (productValue != null) {
						productPriceLong = productValue.getPrice();
					}


					productPriceLongString = java.lang.String.valueOf(productPriceLong);
			}

		// An unselected row hides the wishlist button with GONE, which also frees its space,
		// unlike the INVISIBLE used elsewhere.
		if ((dirtyFlags & 0x24L) != 0) {
			if(selectedValue) {
					dirtyFlags |= 0x800L;
			}
			else {
					dirtyFlags |= 0x400L;
			}

			selectedValueViewGONEViewVISIBLE = !selectedValue ? android.view.View.GONE : android.view.View.VISIBLE;
		}
		// Click listeners and the container width are set only on full invalidation, since they
		// don't depend on any bound value.
		if ((dirtyFlags & 0x20L) != 0) {

				this.rootLayout.setOnClickListener(onClickRoot);
				ImageBindingAdapter.setImageWidth(this.productContainer, ImageHelper.ImageType.PRODUCT_TINY);
				this.priceText.setOnClickListener(onClickDetails);
				this.nameText.setOnClickListener(onClickAdd);
				this.wishlistButton.setOnClickListener(onClickFavorite);
		}
		// A null product leaves the old price text null, the price label visible, the discount
		// label visible and the actions container invisible.
		if ((dirtyFlags & 0x21L) != 0) {

				this.priceLabel.setVisibility(productIsInCartBooleanViewINVISIBLEViewVISIBLE);
				TextViewBindingAdapter.setText(this.oldPriceLabel, productGetOldPriceValue);
				this.discountLabel.setVisibility(discountVisibility);
				ImageBindingAdapter.loadImage(this.productImage, productImageUrl, ImageHelper.ImageType.PRODUCT_TINY, null);
				this.actionsContainer.setVisibility(productIsInCartBooleanViewVISIBLEViewINVISIBLE);
				ImageViewBindingAdapter.setImageDrawable(this.wishlistButton, productIsFavoriteBooleanWishlistDrawable);
		}
		if ((dirtyFlags & 0x31L) != 0) {

				TextViewBindingAdapter.setText(this.discountLabel, productDiscountValue);
		}
		if ((dirtyFlags & 0x29L) != 0) {

				// The price string goes into the quantity input, not into priceText.
				TextViewBindingAdapter.setText(this.quantityInput, productPriceLongString);
		}
		if ((dirtyFlags & 0x24L) != 0) {

				this.wishlistButton.setVisibility(selectedValueViewGONEViewVISIBLE);
		}
	}

	/**
	 * Reads the listener and product at click time. Source 1 from the root removes from cart, 2
	 * toggles the wishlist, 3 from priceText opens the product, and 4 from nameText adds to cart
	 * with false as the flag.
	 */
	private void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
		CartManager listenerProduct = this.listener;
		boolean listenerProductJavaLangObjectNull = false;
		Product product = this.product;
		switch (sourceId) {
			case 2: {
				listenerProductJavaLangObjectNull = (listenerProduct) != (null);
				if (listenerProductJavaLangObjectNull) {
					listenerProduct.toggleWishlist(callbackArg_0, product);
				}
				break;
			}
			case 4: {
				listenerProductJavaLangObjectNull = (listenerProduct) != (null);
				if (listenerProductJavaLangObjectNull) {
					listenerProduct.addToCart(callbackArg_0, false, product);
				}
				break;
			}
			case 3: {
				listenerProductJavaLangObjectNull = (listenerProduct) != (null);
				if (listenerProductJavaLangObjectNull) {
					listenerProduct.openProduct(product);
				}
				break;
			}
			case 1: {
				listenerProductJavaLangObjectNull = (listenerProduct) != (null);
				if (listenerProductJavaLangObjectNull) {
					listenerProduct.removeFromCart(product);
				}
				break;
			}
		}
	}

	@Override
	public final void onItemClicked(int sourceId , android.view.View callbackArg_0) {
		CartManager listener = this.listener;

		boolean listenerJavaLangObjectNull = (listener) != (null);
		if (listenerJavaLangObjectNull) {
			_internalCallbackOnClick(sourceId, callbackArg_0);
		}
	}
	@Override
	public void setProduct(@Nullable Product Product) {
		// Registering at slot 0 replaces any earlier observed product and routes this one's
		// property notifications to onFieldChange.
		updateRegistration(0, Product);
		this.product = Product;
		synchronized(this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(BR.product);
		super.requestRebind();
	}
	@Override
	public void setListener(@Nullable CartManager Listener) {
		// Bit 0x2 drives no view update, because clicks read the listener directly when they
		// happen.
		this.listener = Listener;
		synchronized(this) {
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(BR.listener);
		super.requestRebind();
	}
	@Override
	public void setSelected(boolean Selected) {
		this.selected = Selected;
		synchronized(this) {
			mDirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(BR.selected);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Only slot 0, the product, is observed; any other slot reports no change.
		switch (localFieldId) {
			case 0 :
				return onProductChanged((Product) object, fieldId);
		}
		return false;
	}
	private boolean onProductChanged(Product Product, int fieldId) {
		// An id change counts as a new product (0x1) and refreshes everything derived from it;
		// price and discount refresh only their own views, and other properties return false.
		if (fieldId == BR.id) {
			synchronized(this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		else if (fieldId == BR.price) {
			synchronized(this) {
				mDirtyFlags |= 0x8L;
			}
			return true;
		}
		else if (fieldId == BR.discount) {
			synchronized(this) {
				mDirtyFlags |= 0x10L;
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// 0x20 alone satisfies every mask in executeBindings, so overwriting pending bits
			// loses no update.
			mDirtyFlags = 0x20L;
		}
		requestRebind();
	}
}
