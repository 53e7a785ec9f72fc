/*
 * Fills a wishlist row from a Product by way of Android Data Binding. The setters store a value,
 * set a dirty bit and ask for a rebind. executeBindings then takes the bits and writes to the
 * views only when the product bit or the full-rebind bit is among them. The constructor maps the
 * 11 views and then invalidates everything, so the first pass always writes the row, even when no
 * product has been set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashopbasemodule.helper.ImageBindingAdapter;
import com.lorvilia.prestashopbasemodule.helper.ImageHelper;

import app.cart.WishlistProductItemViewModel;
import app.resources.BR;

/**
 * Binds one product of a wishlist: image, name, price and quantity.
 */
public class WishlistProductItemBindingImpl extends WishlistProductItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no id-only views. All 11 slots (0–10) come from layout tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    // Dirty bits: 0x1 product, 0x2 view model, 0x4 full rebind
    private long mDirtyFlags = -1L;

    public WishlistProductItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an array of 11 slots from the layout's tags, and the private
        // constructor casts slots 0 to 10 by position. The count and those casts must change
        // together when the layout gains or loses a bound view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private WishlistProductItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding tracks locally, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
                , (CardView) bindings[0]
                , (ImageButton) bindings[1]
                , (ImageView) bindings[2]
                , (MaterialButton) bindings[3]
                , (EditText) bindings[4]
                , (MaterialButton) bindings[5]
                , (Spinner) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
        );
        // The layout's binding tags are cleared on the views this class writes to. The card's tag
        // is later reused to carry the product.
        this.card.setTag(null);
        this.productImage.setTag(null);
        this.quantityField.setTag(null);
        this.priceText.setTag(null);
        this.nameText.setTag(null);
        // Storing the binding on the root view lets it be found again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment rather than an OR. Bit 0x4 on its own is enough, because the
            // 0x5 mask in executeBindings includes it and so every view is rewritten.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, even 0x2 alone, although a pass for that bit writes
            // nothing.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setWishlistProduct(Product wishlistProduct) {
        this.wishlistProduct = wishlistProduct;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.wishlistProduct);
        // requestRebind only schedules executeBindings, so several setter calls made before the
        // next frame merge into one pass.
        super.requestRebind();
    }

    @Override
    public void setWishlistItemViewModel(WishlistProductItemViewModel wishlistItemViewModel) {
        // Bit 0x2 is in no mask below; nothing shown depends on the view model.
        this.wishlistItemViewModel = wishlistItemViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.wishlistItemViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The bits are copied and cleared under the same lock the setters use. A setter that
            // runs while the views are being written then marks a new pass instead of losing its
            // change.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Product product = this.wishlistProduct;
        String image = null;
        String name = null;
        String price = null;
        String quantity = null;
        // With no product every text is cleared and loadImage gets a null image.
        if ((dirtyFlags & 0x5L) != 0L && product != null) {
            image = product.getImage();
            name = product.getName();
            price = product.getPrice();
            // The quantity is shown as decimal text, for example 3 becomes "3".
            quantity = String.valueOf(product.getQuantity());
        }
        // With dirtyFlags 0x2, 0x2 & 0x5 is 0 and no view is touched. With 0x4 (a full rebind) or
        // 0x1 (a new product) the mask is non-zero and all five views are written.
        if ((dirtyFlags & 0x5L) != 0L) {
            // The card's tag holds the current product, or null, so a handler on the card can read
            // the product back from the view.
            this.card.setTag(product);
            ImageBindingAdapter.loadImage(this.productImage, image, ImageHelper.ImageType.PRODUCT_TINY, null);
            TextViewBindingAdapter.setText(this.nameText, name);
            TextViewBindingAdapter.setText(this.priceText, price);
            TextViewBindingAdapter.setText(this.quantityField, quantity);
        }
    }
}
