/*
 * Binds a product card: executeBindings turns the product's cart, stock, wishlist, price and image
 * data into texts, visibilities and an icon. Four ClickHandler listeners send taps on the card and
 * its buttons back to onItemClicked, which calls the CartManager. The product is the one observed
 * field: setProduct registers it in slot 0, and its own property changes arrive through
 * onFieldChange and onProductChanged as dirty bits. The other setters raise their bits directly.
 * All bits are taken and cleared under the lock at the start of each pass, and each group of views
 * is refreshed only when one of its bits is set. invalidateAll must run last in the constructor,
 * after every view and listener is assigned.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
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
import app.cart.CartManager;
import app.ui.listeners.ClickHandler;

/**
 * Binds a product card. Bits: 0x1 product or all, 0x2 view model, 0x8 image type, 0x10 selected,
 * 0x20 stock, 0x40 price, 0x80 full invalidation.
 */
public class HomeProductItemBindingImpl extends HomeProductItemBinding implements ClickHandler.ClickListener {

    /**
     * This layout has no includes.
     */
    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    private final LinearLayout contentLayout;
    private final TextView outOfStockText;
    private final ImageView productImage;
    private final TextView priceText;
    private final TextView oldPriceText;

    private final ConstraintLayout quantityContainer;

    private final View.OnClickListener decreaseClickListener;
    private final View.OnClickListener cardClickListener;
    private final View.OnClickListener increaseClickListener;
    private final View.OnClickListener wishlistClickListener;

    private long dirtyFlags;

    public HomeProductItemBindingImpl(DataBindingComponent bindingComponent,
            View root) {

        // 13 slots: 0 to 11 are tagged views, and 12 comes from sViewsWithIds.
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(
                        bindingComponent,
                        root,
                        13,
                        sIncludes,
                        sViewsWithIds
                ));
    }

    private HomeProductItemBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {

        // The 1 is the observed-field count; slot 0 holds the product. The casts must follow the
        // superclass parameter order.
        super(
                bindingComponent,
                root,
                1,

                (CardView)        bindings[0],
                (RelativeLayout)        bindings[12],
                (AppCompatEditText)       bindings[9],
                (TextView)          bindings[8],
                (TextView)         bindings[10],
                (LinearLayout)        bindings[7],
                (ImageButton)     bindings[5]
        );

        // Every bit is set until invalidateAll at the end of the constructor replaces them with
        // 0x80, so hasPendingBindings reports true throughout construction.
        this.dirtyFlags = -1;
        // Each setTag(null) clears the tag that mapBindings used to find the view.
        this.cardRoot.setTag(null);

        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);

        this.outOfStockText = (TextView) bindings[11];
        this.outOfStockText.setTag(null);

        this.productImage = (ImageView) bindings[2];
        this.productImage.setTag(null);

        this.priceText = (TextView) bindings[3];
        this.priceText.setTag(null);

        this.oldPriceText = (TextView) bindings[4];
        this.oldPriceText.setTag(null);

        this.quantityContainer = (ConstraintLayout) bindings[6];
        this.quantityContainer.setTag(null);

        // These five views were assigned by the superclass constructor, so only their tags are
        // cleared here.
        this.quantityEdit.setTag(null);
        this.decreaseButton.setTag(null);
        this.increaseButton.setTag(null);
        this.actionsLayout.setTag(null);
        this.favoriteButton.setTag(null);

        this.setRootTag(root);

        // These index numbers are the cases that onClick switches on.
        this.decreaseClickListener = new ClickHandler(this, 3);
        this.cardClickListener = new ClickHandler(this, 1);
        this.increaseClickListener = new ClickHandler(this, 4);
        this.wishlistClickListener = new ClickHandler(this, 2);

        invalidateAll();
    }

    /**
     * Maps a property change on the observed product to its dirty bit. It returns false for
     * properties this layout does not show.
     */
    private boolean onProductChanged(Product product, int fieldId) {

        // BR._all means every property may have changed, so it raises 0x1, the same bit as
        // replacing the product, and the whole product block is recomputed.
        if (fieldId == BR._all) {

            synchronized (this) {

                this.dirtyFlags |= 0x1L;
            }
            return true;
        }

        // Stock and price have bits of their own, and neither is in the 0x81 mask, so a change of
        // either does not recompute the visibilities, price text or wishlist icon.
        if (fieldId == BR.stock) {

            synchronized (this) {

                this.dirtyFlags |= 0x20L;
            }
            return true;
        }

        if (fieldId == BR.price) {

            synchronized (this) {

                this.dirtyFlags |= 0x40L;
            }
            return true;
        }

        // Returning false tells the framework this property change needs no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags = 0;

        // Read and clear under the lock, so changes made during this pass are kept for the next
        // one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // The setter fields are copied into locals once, so every branch below works from the same
        // values.
        ImageHelper.ImageType imageType = this.mImageType;
        Product product = this.mProduct;
        boolean selected = this.mSelected;
        String quantity;
        String imageUrl;
        String oldPrice;
        Drawable wishlistIcon;
        int actionsVisibility;
        int favoriteVisibility;
        int oldPriceVisibility;
        int outOfStockVisibility;
        int quantityContainerVisibility;
        String price;

        // 0xE9 is 0x80|0x40|0x20|0x8|0x1, every bit that feeds a value read from the product.
        // Changes to the view model or selection alone skip this block.
        if ((dirtyFlags & 0xE9L) != 0) {

            // Visibilities, the price and the wishlist icon are recomputed only when the product
            // is replaced or everything is invalidated.
            if ((dirtyFlags & 0x81L) != 0) {

                String reduction;
                boolean cartHidden;
                boolean available;
                boolean inWishlist;

                // With a null product all texts are null and all flags false. The card then shows
                // the quantity container and the out-of-stock text, hides the actions, and shows
                // the plain wishlist icon.
                if (product != null) {

                    reduction = product.getReductionAmount();
                    price = product.getPrice();
                    cartHidden = product.isCartHidden();
                    available = product.isAddToCartEnabled();
                    inWishlist = product.isInWishlist();

                }
                else {

                    reduction = null;
                    price = null;
                    cartHidden = false;
                    available = false;
                    inWishlist = false;

                }

                if ((dirtyFlags & 0x81L) != 0) {

                    dirtyFlags |= cartHidden ? 0x800L : 0x400L;
                }

                if ((dirtyFlags & 0x81L) != 0) {

                    dirtyFlags |= available ? 0x2000L : 0x1000L;
                    dirtyFlags |= available ? 0x80000L : 0x40000L;
                }

                if ((dirtyFlags & 0x81L) != 0) {
                    dirtyFlags |= inWishlist ? 0x200L : 0x100L;
                }

                // This is true only for the exact string "0". For example, "0" hides oldPriceText,
                // while "10" or a null reduction keeps it visible.
                boolean noReduction = reduction != null ? reduction.equals("0") : false;

                if ((dirtyFlags & 0x81L) != 0) {
                    dirtyFlags |= noReduction ? 0x20000L : 0x10000L;
                }

                // GONE frees the container's space. INVISIBLE below keeps the actions' space, so
                // the layout does not shift.
                quantityContainerVisibility = cartHidden ? View.GONE : View.VISIBLE;
                actionsVisibility        = available ? View.VISIBLE : View.INVISIBLE;
                // Always the inverse of actionsVisibility.
                outOfStockVisibility     = available ? View.INVISIBLE : View.VISIBLE;
                // Chosen only in the 0x81 block, so a wishlist change shows only after the product
                // is replaced or reports BR._all, since isInWishlist has no bit of its own.
                wishlistIcon             = inWishlist ?
                        getDrawableFromResource(
                                this.favoriteButton,
                                DrawableIds.ic_vector_wishlist_added
                        )
                        : getDrawableFromResource(
                                this.favoriteButton,
                                DrawableIds.ic_vector_wishlist
                        );

                // INVISIBLE rather than GONE, so a hidden old price keeps its space in the layout.
                oldPriceVisibility = noReduction ? View.INVISIBLE : View.VISIBLE;

            }
            else {
                // These defaults are never applied, because the setters that use them are guarded
                // by the same 0x81 bits.
                quantityContainerVisibility = 0;
                wishlistIcon = null;

                price = null;
                actionsVisibility = 0;
                outOfStockVisibility = 0;
                oldPriceVisibility = 0;
            }

            // For example, setImageType raises only 0x8: it passes 0xE9 and 0x89, so the URL is
            // read and the image reloads, but it fails 0x81, so visibilities, price and icon stay
            // as they are.
            if ((dirtyFlags & 0x89L) != 0) {

                if (product != null) imageUrl = product.getImage();
                else imageUrl = null;

            }
            else  imageUrl = null;

            if ((dirtyFlags & 0xA1L) != 0) {

                if (product != null) oldPrice = product.getOldPrice();
                else oldPrice = null;

            }
            else oldPrice = null;

            if ((dirtyFlags & 0xC1L) != 0) {

                long cartQuantity;

                // For example, a product with 3 items in the cart shows "3" in quantityEdit.
                if (product != null) cartQuantity = product.getAddedQuantity();
                else cartQuantity = 0;

                // A null product shows "0".
                quantity = String.valueOf(cartQuantity);

            }
            else quantity = null;
        }
        else {
            // Nothing product-related is dirty here, so these are placeholders: any remaining bits
            // are only 0x2 or 0x10, and every setter that uses these values is skipped by its
            // mask.
            actionsVisibility = 0;
            oldPriceVisibility = 0;
            price = null;
            quantityContainerVisibility = 0;
            outOfStockVisibility = 0;
            wishlistIcon = null;
            imageUrl = null;
            oldPrice = null;
            quantity = null;
        }

        // 0x90 is selection (0x10) or a full invalidation.
        if ((dirtyFlags & 0x90L) != 0) {

            dirtyFlags |= selected ? 0x8000L : 0x4000L;

            // GONE removes the wishlist button from the layout when the card is not selected.
            favoriteVisibility = selected ? View.VISIBLE : View.GONE;

        }
        else favoriteVisibility = 0;

        // The listeners never change, so they are attached only on a full invalidation.
        if ((dirtyFlags & 0x80L) != 0) {

            this.contentLayout.setOnClickListener(cardClickListener);
            this.decreaseButton.setOnClickListener(decreaseClickListener);
            this.increaseButton.setOnClickListener(increaseClickListener);
            this.favoriteButton.setOnClickListener(wishlistClickListener);
        }

        // 0x88 is the image type or a full invalidation, and setImageWidth sizes contentLayout for
        // the current imageType.
        if ((dirtyFlags & 0x88L) != 0) {

            ImageBindingAdapter.setImageWidth(this.contentLayout, imageType);
        }

        if ((dirtyFlags & 0x81L) != 0) {

            this.outOfStockText.setVisibility(outOfStockVisibility);
            TextViewBindingAdapter.setText(this.priceText, price);
            this.oldPriceText.setVisibility(oldPriceVisibility);
            this.quantityContainer.setVisibility(quantityContainerVisibility);
            this.actionsLayout.setVisibility(actionsVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.favoriteButton, wishlistIcon);
        }

        // The image reloads when the product, the image type or everything changes, always with
        // the current imageType.
        if ((dirtyFlags & 0x89L) != 0) {

            ImageBindingAdapter.loadImage(this.productImage, imageUrl, imageType, null);
        }

        if ((dirtyFlags & 0xA1L) != 0) {

            TextViewBindingAdapter.setText(this.oldPriceText, oldPrice);
        }

        if ((dirtyFlags & 0xC1L) != 0) {

            // quantityEdit is editable, and each pass through this branch replaces whatever text
            // it holds.
            TextViewBindingAdapter.setText(this.quantityEdit, quantity);
        }

        if ((dirtyFlags & 0x90L) != 0) {

            this.favoriteButton.setVisibility(favoriteVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {

            // True while any bit is set, including the -1 set before the constructor's
            // invalidateAll.
            if (this.dirtyFlags != 0) return true;
        }

        return false;

    }

    @Override
    public void invalidateAll() {

        synchronized (this) {

            // 0x80 is part of every mask in executeBindings, so this rebinds every view.
            this.dirtyFlags = 0x80L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        // Only local field 0, the product, is ever registered, so every other field id returns
        // false.
        switch (localFieldId) {

            case 0: return this.onProductChanged(
                    (Product) object,
                    fieldId
            );

            default: return false;

        }
    }

    /**
     * Each case reads the view model and product at click time. Clicks before a view model is set
     * are dropped, and a null product is passed on as is.
     */
    @Override
    public final void onItemClicked(int index, View view) {

        switch (index) {

            // The case numbers map to the constructor's listeners: 3 decrease, 1 card, 4 increase,
            // 2 wishlist.
            case 3:

                CartManager viewModel = this.mViewModel;
                Product product = this.mProduct;

                // The quantity shown changes only in a later rebind, not at the moment of this
                // call.
                if (viewModel != null) viewModel.removeFromCart(product);
                break;

            case 1:

                viewModel = this.mViewModel;
                product = this.mProduct;

                if (viewModel != null) viewModel.openProduct(product);
                break;

            case 4:

                viewModel = this.mViewModel;
                product = this.mProduct;

                // The clicked view is passed along with the product, as it also is for
                // toggleWishlist.
                if (viewModel != null) viewModel.addToCart(view, false, product);
                break;

            case 2:

                viewModel = this.mViewModel;
                product = this.mProduct;

                if (viewModel != null) viewModel.toggleWishlist(view, product);
                break;
        }
    }

    @Override
    public void setProduct(Product product) {

        // Moves observation of local field 0 to the new product. Changes on it then reach
        // onFieldChange case 0.
        this.updateRegistration(0, product);

        // Stored after registration and before the bit is raised, so the pass triggered by 0x1
        // reads this product.
        this.mProduct = product;

        synchronized (this) {

            // 0x1 matches every product mask in executeBindings (0x81, 0x89, 0xA1 and 0xC1), so
            // one new product refreshes all of its views in a single pass.
            this.dirtyFlags |= 0x1L;
        }

        this.notifyPropertyChanged(BR.product);
        super.requestRebind();
    }

    @Override
    public void setImageType(ImageHelper.ImageType imageType) {

        this.mImageType = imageType;

        synchronized (this) {

            // 0x8 alone reloads the image and resizes contentLayout, and leaves the texts and
            // visibilities untouched.
            this.dirtyFlags |= 0x8L;
        }

        this.notifyPropertyChanged(BR.imageType);
        super.requestRebind();
    }

    @Override
    public void setViewModel(CartManager viewModel) {

        this.mViewModel = viewModel;

        synchronized (this) {

            // 0x2 is in no mask of executeBindings, so a new view model redraws nothing and is
            // used only when a click arrives.
            this.dirtyFlags |= 0x2L;
        }

        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setSelected(boolean selected) {

        this.mSelected = selected;

        synchronized (this) {

            // 0x10 matches only the 0x90 mask, so a selection change sets only favoriteButton's
            // visibility.
            this.dirtyFlags |= 0x10L;
        }

        this.notifyPropertyChanged(BR.selected);
        super.requestRebind();
    }

    static {

        // Runs when the class initializes, so the map is complete before any constructor passes it
        // to mapBindings.
        sViewsWithIds = new SparseIntArray();

        // The only view located by id instead of by binding tag.
        sViewsWithIds.put(ViewIds.productImageLayout, 12);
    }


}
