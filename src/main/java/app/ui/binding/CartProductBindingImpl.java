/*
 * Fills a cart row from a Product: image, name, quantity, prices, total, and a delete button
 * tagged with the product and combination ids. setProduct registers the product as observed slot
 * 0, so the product's own notifications come back through onFieldChange and onChangeItem as dirty
 * bits. executeBindings reads and clears the bits under the lock, derives every value in one
 * block, then writes the views in two groups. The first group runs on a product change or a full
 * rebind. The second, just tv4's total, also runs when only totalPrice changed.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashop_app.model.Customization;
import com.lorvilia.prestashopbasemodule.helper.ImageHelper;
import com.lorvilia.prestashopbasemodule.helper.ImageBindingAdapter;

import java.util.List;

import app.resources.BR;
import app.resources.ViewIds;

/**
 * Binds a product row inside a card. The Product is observed, so its own change notifications
 * rebind the row.
 */
public class CartProductBindingImpl extends CartProductBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 9 through 14 are found by view id. The other slots, 0 through 8, come from layout
     * tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ViewIds.view2, 9);
        sViewsWithIds.put(ViewIds.totals_layout, 10);
        sViewsWithIds.put(ViewIds.tv1, 11);
        sViewsWithIds.put(ViewIds.tv2, 12);
        sViewsWithIds.put(ViewIds.tv3, 13);
        sViewsWithIds.put(ViewIds.customizations_view, 14);
    }

    private final CardView mboundView0;

    // Dirty bits: 0x1 item, 0x2 item total price, 0x4 full rebind
    private long mDirtyFlags = -1L;

    public CartProductBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 15 slots, indexes 0 to 14, matching the highest index that the id table and the
        // constructor's casts use.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private CartProductBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observable slots. Slot 0 is filled by setProduct.
        super(bindingComponent, root, 1
                , (TextView) bindings[8]
                , (LinearLayout) bindings[14]
                , (ImageButton) bindings[3]
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (EditText) bindings[6]
                , (TextView) bindings[4]
                , (TextView) bindings[7]
                , (LinearLayout) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
                , (TextView) bindings[5]
                , (View) bindings[9]
        );
        this.expandButton.setTag(null);
        this.deleteButton.setTag(null);
        // The root card is held here because the base class has no field for it.
        mboundView0 = (CardView) bindings[0];
        mboundView0.setTag(null);
        this.productImage.setTag(null);
        this.productName.setTag(null);
        this.quantityField.setTag(null);
        this.productPrice.setTag(null);
        this.discountPriceText.setTag(null);
        this.tv4.setTag(null);
        setRootTag(root);
        // Sets 0x4, so the first pass writes every view. If no product has been set yet,
        // itemMissing is true and the card starts hidden.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with 0x4, which falls inside both the 0x5 and the 0x7 masks.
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
    public void setProduct(Product item) {
        // Registers the product in slot 0 before storing it, so its notifications reach
        // onFieldChange.
        updateRegistration(0, item);
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.product);
        // requestRebind only schedules executeBindings, so the views change in that later pass,
        // not in this call.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so any other id returns false and requests no rebind.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeItem((Product) object, fieldId);
    }

    /**
     * A whole-object change (BR._all) marks the item dirty. A totalPrice change marks only 0x2,
     * which refreshes just the total text.
     */
    private boolean onChangeItem(Product item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        // Worked case: a totalPrice notification sets 0x2. Then 0x2 & 0x5 is 0 and 0x2 & 0x7 is 2,
        // so executeBindings rewrites tv4 and leaves every other view alone.
        if (fieldId == BR.totalPrice) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        // Any other property change is ignored and causes no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing under one lock means a notification that arrives during the pass
        // leaves its bit set for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once into a local, so the whole pass uses the same product even if setProduct runs
        // in the meantime.
        Product item = this.item;
        String idTag;
        int checkBoxVisibility;
        boolean quantityEnabled;
        int cardVisibility;
        int cartBtnVisibility;
        String totalPrice;
        String quantity;
        String discountPrice;
        String name;
        String price;
        String image;

        // 0x7 is the item bit, the total-price bit and full rebind together.
        if ((dirtyFlags & 0x7L) != 0L) {
            // 0x5 leaves out 0x2, so a totalPrice-only pass takes the else branch below and skips
            // reading the item fields.
            long itemFlags = dirtyFlags & 0x5L;
            if (itemFlags != 0L) {
                List<Customization> combinations;
                String combinationId;
                String productId;
                if (item != null) {
                    combinationId = item.getProductAttributeId();
                    quantity = String.valueOf(item.getQuantity());
                    discountPrice = item.getDiscountPrice();
                    productId = item.getId();
                    name = item.getName();
                    combinations = item.getCustomizations();
                    price = item.getPrice();
                    image = item.getImage();
                } else {
                    productId = null;
                    combinationId = null;
                    quantity = null;
                    discountPrice = null;
                    name = null;
                    combinations = null;
                    price = null;
                    image = null;
                }
                boolean itemMissing = item == null;
                if (itemFlags != 0L) {
                    dirtyFlags |= itemMissing ? 0x100L : 0x80L;
                }
                // A null item hides the whole card. Any non-null item shows it, even one with no
                // name or price.
                cardVisibility = itemMissing ? View.GONE : View.VISIBLE;
                int combinationCount = combinations != null ? combinations.size() : 0;
                // For example, product "12" with combination "3" gives "12#3". A null item gives
                // "null#null", since Java concatenates null as "null".
                idTag = productId + "#" + combinationId;
                // A null or empty combination list counts as no combinations.
                boolean hasCombinations = combinationCount > 0;
                if ((dirtyFlags & 0x5L) != 0L) {
                    if (hasCombinations) {
                        dirtyFlags |= 0x10L | 0x40L | 0x400L;
                    } else {
                        dirtyFlags |= 0x8L | 0x20L | 0x200L;
                    }
                }
                // Products with combinations keep a fixed quantity
                quantityEnabled = !hasCombinations;
                // Rows with combinations hide the check box and show the cart button; rows without
                // combinations do the reverse.
                checkBoxVisibility = hasCombinations ? View.GONE : View.VISIBLE;
                // Worked case: two customizations give combinationCount 2, so the quantity field
                // is disabled, deleteButton is hidden and expandButton is shown. With zero
                // customizations it is the reverse.
                cartBtnVisibility = hasCombinations ? View.VISIBLE : View.GONE;
            } else {
                idTag = null;
                quantity = null;
                discountPrice = null;
                name = null;
                price = null;
                image = null;
                quantityEnabled = false;
                // Reached only on a totalPrice-only pass, in which the 0x5 view block below is
                // skipped, so these zeros are not written to any view.
                checkBoxVisibility = 0;
                cartBtnVisibility = 0;
                cardVisibility = 0;
            }
            // The total is read whenever any of the three bits is set, so a totalPrice
            // notification can refresh tv4 alone.
            if (item != null) {
                totalPrice = item.getTotalPrice();
            } else {
                totalPrice = null;
            }
        } else {
            // Reached when no bit in 0x7 is set, so neither write block below runs.
            name = null;
            idTag = null;
            image = null;
            quantity = null;
            price = null;
            discountPrice = null;
            totalPrice = null;
            quantityEnabled = false;
            cardVisibility = 0;
            checkBoxVisibility = 0;
            cartBtnVisibility = 0;
        }

        if ((dirtyFlags & 0x5L) != 0L) {
            this.expandButton.setVisibility(cartBtnVisibility);
            this.deleteButton.setTag(idTag);
            this.deleteButton.setVisibility(checkBoxVisibility);
            // The card, image and name each carry the current product as their tag. The check box
            // carries the "product#combination" string.
            this.mboundView0.setTag(item);
            this.mboundView0.setVisibility(cardVisibility);
            this.productImage.setTag(item);
            // Loads the image string at the PRODUCT_TINY size type. A null item passes a null
            // image to the adapter.
            ImageBindingAdapter.loadImage(this.productImage, image, ImageHelper.ImageType.PRODUCT_TINY, null);
            this.productName.setTag(item);
            TextViewBindingAdapter.setText(this.productName, name);
            // quantityField shows the quantity and is enabled only when there are no
            // combinations.
            this.quantityField.setEnabled(quantityEnabled);
            // The quantity comes from String.valueOf, so a quantity of 0 shows as "0". A null item
            // clears the field.
            TextViewBindingAdapter.setText(this.quantityField, quantity);
            TextViewBindingAdapter.setText(this.productPrice, price);
            TextViewBindingAdapter.setText(this.discountPriceText, discountPrice);
        }
        // Runs on 0x2 as well, unlike the block above, so only tv4 changes when just the total
        // price changes.
        if ((dirtyFlags & 0x7L) != 0L) {
            TextViewBindingAdapter.setText(this.tv4, totalPrice);
        }
    }
}
