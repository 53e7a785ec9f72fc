/*
 * Keeps one product grid cell in step with a Product, a cell position, an isWishlist switch and a
 * CartManager. Each setter and each observed Product change ORs a bit into dirtyFlags and requests
 * a rebind. executeBindings later takes and clears those bits under the object lock, then writes
 * only the views whose masks match. The bits are 1 product, 2 position, 4 listener, 8 isWishlist,
 * 16 name, 32 price and 64 full invalidate. Clicks go through ClickHandler objects back to
 * onItemClicked, which reads the current listener and product at the moment of the tap.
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
import app.resources.ViewIds;
import app.ui.listeners.ClickHandler;
import app.cart.CartManager;

/**
 * Binds one product cell. Click ids 1 to 4 from ClickHandler are sent to the CartManager in
 * onClick.
 */
public class CatalogGridItemBindingImpl extends CatalogGridItemBinding implements ClickHandler.ClickListener {
    /**
     * There are no included layouts, so mapBindings walks only this layout's own views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final View.OnClickListener wishlistListener;
    private final View.OnClickListener deleteListener;
    /**
     * Every bit starts set. The constructor's invalidateAll then replaces the value with 64, so
     * the first pass binds every view.
     */
    private long dirtyFlags = -1;
    private final LinearLayout detailsLayout;
    private final View.OnClickListener itemListener;
    private final TextView priceLabel;
    private final TextView nameText;
    private final TextView outOfStockText;
    private final View.OnClickListener cartListener;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only slot 10 is found by view id. There are 11 slots, numbered 0 to 10.
        sViewsWithIds.put(ViewIds.productImageLayout, 10);
    }

    public CatalogGridItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        // mapBindings fills an array of 11 views. Tagged views land at their tag index, and
        // productImageLayout lands at slot 10 through sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11, sIncludes, sViewsWithIds));
    }

    private CatalogGridItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // One observed local field. Field 0 is the Product registered in setProduct.
        super(bindingComponent, view, 1, (ImageView) bindings[1], (RelativeLayout) bindings[10], (AppCompatEditText) bindings[7], (TextView) bindings[6], (TextView) bindings[8], (LinearLayout) bindings[5], (ImageButton) bindings[4]);
        this.detailsLayout = (LinearLayout) bindings[0];
        // Clearing the tag removes the marker that mapBindings used to find this view. The same
        // holds for each setTag(null) below.
        this.detailsLayout.setTag(null);
        this.priceLabel = (TextView) bindings[2];
        this.priceLabel.setTag(null);
        this.nameText = (TextView) bindings[3];
        this.nameText.setTag(null);
        this.outOfStockText = (TextView) bindings[9];
        this.outOfStockText.setTag(null);
        this.productImage.setTag(null);
        this.quantityEditText.setTag(null);
        this.decreaseButton.setTag(null);
        this.increaseButton.setTag(null);
        this.infoLayout.setTag(null);
        this.wishlistButton.setTag(null);
        // Tags the root with this binding so the binding can later be found from the view.
        setRootTag(view);
        // The int given to each ClickHandler is the id onClick switches on. Listeners are attached
        // to views only under bit 64 in executeBindings.
        this.cartListener = new ClickHandler(this, 4);
        this.wishlistListener = new ClickHandler(this, 2);
        this.deleteListener = new ClickHandler(this, 3);
        this.itemListener = new ClickHandler(this, 1);
        // The listeners are assigned before this call, so the pass it schedules finds them
        // non-null when it attaches them under bit 64.
        invalidateAll();
    }

    /**
     * An all-fields change sets bit 1, a name change bit 16, a price change bit 32. Any other
     * field returns false.
     */
    private boolean onChangeProduct(Product product, int fieldId) {
        // BR._all means any property of the product may have changed, so it triggers the same work
        // as swapping the product.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == BR.name) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        } else if (fieldId != BR.price) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Taking and zeroing the bits under the lock means a setter that runs during this pass
            // sets fresh bits and schedules another pass, so its change is not lost.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The fields are read once into locals so the whole pass works from one set of values.
        int position = this.position;
        Product product = this.product;
        boolean isWishlist = this.isWishlist;
        Drawable wishlistDrawable;
        int nameVisibility;
        String quantity;
        String productName;
        int infoVisibility;
        String image;
        String productPrice;
        int outOfStockVisibility;
        // 113 = 64|32|16|1, which is any bit tied to the product.
        if ((flags & 113) != 0) {
            // 65 = 64|1. The visuals derived from the whole product are recomputed only on a
            // product swap, a BR._all change or a full invalidate.
            long productFlags = flags & 65;
            if (productFlags != 0) {
                boolean available;
                boolean inWishlist;
                String discount;
                // With a null product, the image and price become null, and available and
                // inWishlist become false.
                if (product != null) {
                    discount = product.getReductionAmount();
                    image = product.getImage();
                    productPrice = product.getPrice();
                    available = product.isAddToCartEnabled();
                    inWishlist = product.isInWishlist();
                } else {
                    discount = null;
                    image = null;
                    productPrice = null;
                    available = false;
                    inWishlist = false;
                }
                if (productFlags != 0) {
                    if (available) {
                        flags |= 1024;
                        flags |= 65536;
                    } else {
                        flags |= 512;
                        flags |= 32768;
                    }
                }
                if ((flags & 65) != 0) {
                    flags |= inWishlist ? 256 : 128;
                }
                boolean noDiscount;
                if (discount != null) {
                    // Only the exact string "0" counts as no discount. A null discount leaves
                    // nameText visible.
                    noDiscount = discount.equals("0");
                } else {
                    noDiscount = false;
                }
                if ((flags & 65) != 0) {
                    flags |= noDiscount ? 16384 : 8192;
                }
                // When the product is unavailable, infoLayout hides but keeps its space, and
                // outOfStockText shows.
                infoVisibility = available ? View.VISIBLE : View.INVISIBLE;
                outOfStockVisibility = available ? View.INVISIBLE : View.VISIBLE;
                // Example: available true, inWishlist true and discount "0" give infoLayout
                // VISIBLE, outOfStockText INVISIBLE, the added wishlist icon and nameText
                // INVISIBLE. A discount of "5" would keep nameText VISIBLE.
                wishlistDrawable = ViewDataBinding.getDrawableFromResource(this.wishlistButton, inWishlist ? DrawableIds.ic_vector_wishlist_added : DrawableIds.ic_vector_wishlist);
                nameVisibility = noDiscount ? View.INVISIBLE : View.VISIBLE;
            } else {
                // Only the name (16) or price (32) bit reaches this branch. These zeros are never
                // written, because the view updates below use the same 65 mask.
                infoVisibility = 0;
                wishlistDrawable = null;
                nameVisibility = 0;
                image = null;
                productPrice = null;
                outOfStockVisibility = 0;
            }
            // 81 = 64|16|1, so a name change refreshes nameText's text without recomputing the
            // other product visuals.
            if ((flags & 81) != 0 && product != null) {
                productName = product.getName();
            } else {
                productName = null;
            }
            // 97 = 64|32|1, so a price-field change also recomputes the quantity text.
            // String.valueOf turns an added quantity of 3 into "3".
            if ((flags & 97) != 0) {
                // A null product shows "0".
                quantity = String.valueOf(product != null ? product.getAddedQuantity() : 0L);
            } else {
                quantity = null;
            }
        } else {
            // No product-related bit is set, so every value stays unset and no product view is
            // touched below.
            image = null;
            productPrice = null;
            outOfStockVisibility = 0;
            wishlistDrawable = null;
            nameVisibility = 0;
            infoVisibility = 0;
            productName = null;
            quantity = null;
        }
        // 72 = 64|8, so this runs when isWishlist is set or on a full invalidate. wishlistButton
        // is GONE unless isWishlist is true.
        long wishlistFlags = flags & 72;
        int wishlistVisibility;
        if (wishlistFlags != 0) {
            if (wishlistFlags != 0) {
                flags |= isWishlist ? 4096 : 2048;
            }
            wishlistVisibility = isWishlist ? View.VISIBLE : View.GONE;
        } else {
            wishlistVisibility = 0;
        }
        // Listeners are attached only on a full invalidate. They read listener and product when
        // clicked, so the setters do not need to reattach them.
        if ((flags & 64) != 0) {
            this.detailsLayout.setOnClickListener(this.itemListener);
            this.decreaseButton.setOnClickListener(this.deleteListener);
            this.increaseButton.setOnClickListener(this.cartListener);
            this.wishlistButton.setOnClickListener(this.wishlistListener);
        }
        if ((flags & 66) != 0) {
            // Position is bit 2, so the mask is 66 = 64|2.
            ImageBindingAdapter.setCellWidth(this.detailsLayout, position);
        }
        if ((flags & 65) != 0) {
            // Runs for product bit 1 or an invalidate. A name-only change (16) or price-only
            // change (32) skips this block.
            TextViewBindingAdapter.setText(this.priceLabel, productPrice);
            this.nameText.setVisibility(nameVisibility);
            this.outOfStockText.setVisibility(outOfStockVisibility);
            // Passes the generic product image type and null as the last argument. A null URL from
            // a missing product is passed on unchanged.
            ImageBindingAdapter.loadImage(this.productImage, image, ImageHelper.ImageType.PRODUCT_GENERIC, null);
            this.infoLayout.setVisibility(infoVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.wishlistButton, wishlistDrawable);
        }
        if ((flags & 81) != 0) {
            TextViewBindingAdapter.setText(this.nameText, productName);
        }
        if ((flags & 97) != 0) {
            TextViewBindingAdapter.setText(this.quantityEditText, quantity);
        }
        // The visibility comes from the 72 block above, so an isWishlist-only change touches just
        // this view.
        if ((flags & 72) != 0) {
            this.wishlistButton.setVisibility(wishlistVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // There are no child bindings, so pending work means only that some dirty bit is set.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This overwrites the bits instead of ORing them in. 64 alone is enough, because every
            // write mask in executeBindings includes it.
            this.dirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only one local field, the product, is ever registered, so any other id is ignored.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeProduct((Product) object, fieldId);
    }

    /**
     * Each branch reads listener and product when clicked, and a null listener drops the click. Id
     * 1 opens the product, 2 toggles the wishlist, 3 removes from the cart, and 4 adds to the cart
     * with false.
     */
    @Override
    public final void onItemClicked(int id, View view) {
        if (id == 1) {
            CartManager cartManager = this.listener;
            Product product = this.product;
            if (cartManager != null) {
                cartManager.openProduct(product);
            }
        } else if (id != 2) {
            if (id != 3) {
                // Ids other than 1 to 4 match no branch and are dropped.
                if (id == 4) {
                    CartManager cartManager = this.listener;
                    Product product = this.product;
                    if (cartManager != null) {
                        cartManager.addToCart(view, false, product);
                    }
                }
            } else {
                CartManager cartManager = this.listener;
                Product product = this.product;
                if (cartManager != null) {
                    cartManager.removeFromCart(product);
                }
            }
        } else {
            CartManager cartManager = this.listener;
            Product product = this.product;
            if (cartManager != null) {
                cartManager.toggleWishlist(view, product);
            }
        }
    }

    @Override
    public void setIsWishlist(boolean isWishlist) {
        this.isWishlist = isWishlist;
        synchronized (this) {
            // Bit 8 drives only wishlistButton's visibility in executeBindings.
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(BR.isWishlist);
        super.requestRebind();
    }

    @Override
    public void setListener(CartManager cartManager) {
        this.listener = cartManager;
        synchronized (this) {
            // No mask in executeBindings tests bit 4. The setter only schedules a pass, because
            // the listener is read at click time.
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
        synchronized (this) {
            // Bit 2 feeds only the setCellWidth call on detailsLayout.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    @Override
    public void setProduct(Product product) {
        // Registers the new product as local field 0, so its property changes reach onFieldChange.
        updateRegistration(0, product);
        this.product = product;
        synchronized (this) {
            // Bit 1 recomputes every product-derived view in the next pass.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.product);
        super.requestRebind();
    }
}
