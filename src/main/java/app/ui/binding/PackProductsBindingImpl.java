/*
 * Implements the pack product row binding with one dirty-bit word guarded by the object's lock.
 * setPackProduct and invalidateAll set bits and request a rebind. executeBindings takes and clears
 * the bits, reads the product once, and pushes its image, name, quantity and price to the views.
 * The CardView in slot 0 and the LinearLayout in slot 1 go to the base class, and the card's tag
 * then holds the bound product so it can be read back from the view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashopbasemodule.helper.ImageBindingAdapter;
import com.lorvilia.prestashopbasemodule.helper.ImageHelper;

import app.resources.BR;

/**
 * Binds one product of a pack: image, name, quantity in the pack and price. The card carries the
 * product as its tag.
 */
public class PackProductsBindingImpl extends PackProductsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no id-only views. All 6 slots (0–5) come from layout tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final ImageView productImage;
    private final TextView nameText;
    private final TextView quantityText;
    private final TextView priceText;

    // Dirty bits: 0x1 pack product, 0x2 full rebind
    private long mDirtyFlags = -1L;

    public PackProductsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 6 sizes the bindings array to slots 0 to 5. A view of the wrong type in any slot
        // fails the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private PackProductsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (CardView) bindings[0]
        );
        // The mapping tag must be cleared here because executeBindings later stores the product in
        // this same tag.
        this.card.setTag(null);
        this.productImage = (ImageView) bindings[2];
        this.productImage.setTag(null);
        this.nameText = (TextView) bindings[3];
        this.nameText.setTag(null);
        this.quantityText = (TextView) bindings[4];
        this.quantityText.setTag(null);
        this.priceText = (TextView) bindings[5];
        this.priceText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment replaces the initial all-ones value. 0x2 is in the only mask
            // executeBindings tests, so earlier pending bits are still covered.
            mDirtyFlags = 0x2L;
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
    public void setPackProduct(Product packProduct) {
        // Nothing inside the product is observed, so changes to its fields appear only when this
        // setter or invalidateAll runs again.
        this.packProduct = packProduct;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.packProduct);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Product product = this.packProduct;
        String image = null;
        String name = null;
        String quantity = null;
        String price = null;
        // With no product every text is cleared and loadImage gets a null image.
        if ((dirtyFlags & 0x3L) != 0L && product != null) {
            image = product.getImage();
            name = product.getName();
            // A quantity of 2 becomes the text "2".
            quantity = String.valueOf(product.getQuantity());
            price = product.getPrice();
        }
        if ((dirtyFlags & 0x3L) != 0L) {
            // The tag is set on every pass, so a null product also resets it to null.
            this.card.setTag(product);
            // The image load runs on every pass, at the PRODUCT_TINY size, including a pass caused
            // only by invalidateAll.
            ImageBindingAdapter.loadImage(this.productImage, image, ImageHelper.ImageType.PRODUCT_TINY, null);
            TextViewBindingAdapter.setText(this.nameText, name);
            TextViewBindingAdapter.setText(this.quantityText, quantity);
            TextViewBindingAdapter.setText(this.priceText, price);
        }
    }
}
