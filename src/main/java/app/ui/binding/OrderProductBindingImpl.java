/*
 * Fills one order line from a Product: the image at the tiny product size, the name, the quantity
 * as text, the price, and the action button's tag and visibility. setProduct sets 0x1, setHandler
 * sets 0x2 and invalidateAll sets 0x4. executeBindings takes and clears the bits under the lock.
 * It rewrites the views only when 0x1 or 0x4 is present, which is the mask 0x5.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashopbasemodule.helper.ImageBindingAdapter;
import com.lorvilia.prestashopbasemodule.helper.ImageHelper;

import app.cart.ConfirmHandler;
import app.resources.BR;

/**
 * Binds one ordered product: image, name, quantity and price. The action button carries the
 * product as its tag.
 */
public class OrderProductBindingImpl extends OrderProductBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no id-only views. All 8 slots (0–7) come from layout tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout mboundView0;
    private final ImageView productImage;
    private final TextView nameText;
    private final TextView quantityText;
    private final TextView priceText;

    // Dirty bits: 0x1 product, 0x2 handler, 0x4 full rebind
    private long mDirtyFlags = -1L;

    public OrderProductBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots: 0 root, 1 image, 2 name, 3 quantity, 4 price, 5 action button, 6 toggle
        // text, 7 customization container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private OrderProductBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (MaterialButton) bindings[5]
                , (LinearLayout) bindings[7]
                , (TextView) bindings[6]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.productImage = (ImageView) bindings[1];
        this.productImage.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.quantityText = (TextView) bindings[3];
        this.quantityText.setTag(null);
        this.priceText = (TextView) bindings[4];
        this.priceText.setTag(null);
        // Clears the action button's binding tag, because executeBindings later stores the product
        // in that tag.
        this.actionButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not ORed. 0x4 alone satisfies the 0x5 mask, and dropping a pending 0x2
            // loses nothing because that bit drives no view.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setProduct(Product product) {
        // Example: 0x1 & 0x5 = 0x1, so the next pass rewrites the row. A setHandler alone gives
        // 0x2 & 0x5 = 0, and that pass writes nothing.
        this.product = product;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.product);
        super.requestRebind();
    }

    @Override
    public void setHandler(ConfirmHandler handler) {
        // Bit 0x2 is in no mask below; nothing shown depends on the handler.
        this.handler = handler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no field is observed. Edits inside a Product reach the row only
        // after setProduct or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once into a local, so every view in this pass comes from the same product.
        Product product = this.product;
        String image = null;
        String name = null;
        String quantity = null;
        String price = null;
        // With no product every text is cleared and loadImage gets a null image.
        if ((dirtyFlags & 0x5L) != 0L && product != null) {
            image = product.getImage();
            name = product.getName();
            // Example: a quantity of 3 becomes "3". Without a product the value stays null rather
            // than any number text.
            quantity = String.valueOf(product.getQuantity());
            price = product.getPrice();
        }
        if ((dirtyFlags & 0x5L) != 0L) {
            ImageBindingAdapter.loadImage(this.productImage, image, ImageHelper.ImageType.PRODUCT_TINY, null);
            TextViewBindingAdapter.setText(this.nameText, name);
            TextViewBindingAdapter.setText(this.quantityText, quantity);
            TextViewBindingAdapter.setText(this.priceText, price);
            // OrderDetailsActivity.onClickDownloadProduct reads the product from this tag.
            this.actionButton.setTag(product);
            // Only a downloadable order item has a file to download.
            this.actionButton.setVisibility(product != null && product.isDownloadable() ? View.VISIBLE : View.GONE);
        }
    }
}
