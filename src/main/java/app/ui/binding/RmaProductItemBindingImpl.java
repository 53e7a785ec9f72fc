/*
 * Fills a returnable-product row from a Product and a ConfirmHandler, and writes the quantity
 * typed into the row back into the Product. Each setter records a dirty bit under the object lock
 * and requests a rebind. executeBindings later takes and clears those bits and refreshes only the
 * views whose inputs changed. The product is also registered as an observable, so a whole-object
 * change notification sets its bit in the same way. The text watcher is attached once, on the
 * first full pass, and from then on carries edits back through the inverse listener.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.View;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.resources.BR;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.cart.ConfirmHandler;
import app.login.CheckBoxBinder;

import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashopbasemodule.helper.ImageBindingAdapter;
import com.lorvilia.prestashopbasemodule.helper.ImageHelper;

/**
 * Binds one Product row: image, name, quantity label, editable selected quantity, subtotal and a
 * checkbox. Dirty bits: 0x1 is the product, 0x2 the cart item and 0x4 a full rebind.
 */
public class RmaProductItemBindingImpl extends RmaProductItemBinding  {

    /**
     * There are no included layouts, so mapBindings walks only this layout's own views.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Index 7 is the quantity layout, a view kept only for its id with no expression of its own.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(ViewIds.QuantityLayout, 7);
    }

    /**
     * Writes the edited text back into the product as its selected quantity, the reverse of the
     * setText in executeBindings. It does nothing while no product is set.
     */
    private InverseBindingListener quantityEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of product.getSelectedQuantity()
            String qtyValue = TextViewBindingAdapter.getTextString(quantityField);
            // mProduct is read at edit time, so an edit goes to whichever product is bound at that
            // moment. onChange sets no dirty bit itself.
            Product product = mProduct;
            // product != null
            if (product != null) {
                // The raw text, which may be empty, is passed on unparsed because
                // setSelectedQuantity takes a String.
                product.setSelectedQuantity(qtyValue);
            }
        }
    };
    // views
    private final android.widget.ImageView productImage;
    private final android.widget.TextView productName;
    private final android.widget.TextView quantityText;

    /**
     * All bits set, so nothing counts as bound before the first pass.
     */
    private long mDirtyFlags = -1L;

    public RmaProductItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                   View root) {
        // 8 view slots: 0 is the card, 1 to 6 come from layout tags (checkbox, image, name,
        // quantity label, subtotal, quantity field), and 7 comes from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private RmaProductItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 matches the single observed slot, field 0, that setProduct
        // registers.
        super(bindingComponent, root, 1,
                (android.widget.LinearLayout) bindings[7], (androidx.cardview.widget.CardView) bindings[0],
                (android.widget.CheckBox) bindings[1], (android.widget.EditText) bindings[6],
                (android.widget.TextView) bindings[5]);
        // Each mapped view's tag is cleared once its slot has been resolved.
        this.quantityLayout.setTag(null);
        this.checkBox.setTag(null);
        this.productImage = (android.widget.ImageView) bindings[2];
        this.productImage.setTag(null);
        this.productName = (android.widget.TextView) bindings[3];
        this.productName.setTag(null);
        this.quantityText = (android.widget.TextView) bindings[4];
        this.quantityText.setTag(null);
        this.quantityField.setTag(null);
        this.subtotalText.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with only the full-rebind bit 0x4, which every view test in
        // executeBindings includes.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the full-rebind bit alone, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // requestRebind schedules a later executeBindings pass, so several setter calls in a row
        // are handled in one pass.
        requestRebind();
    }

    @Override
    public void setProduct(Product Product) {
        // Registers the product as observed field 0, so its change notifications reach
        // onFieldChange.
        updateRegistration(0, Product);
        // The field is written before the bit is set, so a pass triggered by that bit sees the new
        // product.
        this.mProduct = Product;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.product);
        super.requestRebind();
    }

    @Override
    public void setCartItem(ConfirmHandler CartItem) {
        // The cart item is not observed, so only this setter marks it dirty. Its bit 0x2 affects
        // only the checkbox.
        this.mCartItem = CartItem;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.cartItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Field 0 is the only registered slot, so any other id falls through to false.
            case 0 :
                return onChangeProduct((Product) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProduct(Product Product, int fieldId) {
        // Only a whole-object notification marks the product dirty. Notifications for a single
        // property return false and trigger no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and clears the bits under the lock, so a concurrent setter's bits survive for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // variables
        ConfirmHandler cartItem = mCartItem;
        // Both variables are copied to locals once, so every view in this pass is built from the
        // same pair even if a setter runs meanwhile.
        Product product = mProduct;
        int subtotalTextVisibility = 0;
        long productDirtyFlags;
        String productImageUrl;
        String etcAndroidResourcesStringSubtotalWithResources;
        String etcAndroidResourcesStringQuantityResources;
        String productNameText;
        String selectedQuantity;

        // Product values are read only when the product bit or the full-rebind bit is pending.
        // productDirtyFlags is assigned only if the first test passes, so it is read solely inside
        // this branch.
        if ((dirtyFlags & 0x7L) != 0 && (productDirtyFlags = dirtyFlags & 0x5L) != 0) {
                String productSubtotal;
                // productQuantity holds getQuantity narrowed by an int cast, because the quantity
                // string is formatted with an Integer.
                int productQuantity;
                if (product != null) {
                    // read product.getImage()
                    productImageUrl = product.getImage();
                    // read product.getName()
                    productNameText = product.getName();
                    // read product.getTotalPrice()
                    productSubtotal = product.getTotalPrice();
                    // read product.getSelectedQuantity()
                    selectedQuantity = product.getSelectedQuantity();
                    // read product.getQuantity()
                    productQuantity = (int) product.getQuantity();
                } else {
                    productImageUrl = null;
                    productNameText = null;
                    productSubtotal = null;
                    selectedQuantity = null;
                    // With no product the quantity label still formats, showing 0.
                    productQuantity = 0;
                }

                // Both strings are formatted even when the subtotal is null; the visibility check
                // below hides that case.
                Resources resources = subtotalText.getResources();
                // The flag starts true and is cleared below when the subtotal is null or empty.
                // For example, "" and null both give length 0 and hide the line, while "12.00" has
                // length 5 and keeps it visible.
                boolean productSubtotalNotEmpty = true;
                // read Resources.getString(subtotalText, subtotal_with_string, productSubtotal)
                etcAndroidResourcesStringSubtotalWithResources = resources.getString(StringResources.subtotal_with_string, productSubtotal);
                // read Resources.getString(quantityText, quantity, productQuantity)
                etcAndroidResourcesStringQuantityResources = quantityText.getResources().getString(StringResources.quantity, Integer.valueOf(productQuantity));

                // read productSubtotal.length() > 0
                if ((productSubtotal != null ? productSubtotal.length() : 0) <= 0) {
                    productSubtotalNotEmpty = false;
                }
            if(productDirtyFlags != 0) {
                if(productSubtotalNotEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read productSubtotal.length() > 0 ? VISIBLE : GONE
                if (!productSubtotalNotEmpty) {
                    // Otherwise the visibility stays 0, which is View.VISIBLE.
                    subtotalTextVisibility = View.GONE;
                }
        } else {
            // Reached, for example, with flags 0x2 from setCartItem alone. These nulls are never
            // applied, because the 0x5 test below also fails, so those views keep their earlier
            // text.
            productNameText = null;
            etcAndroidResourcesStringQuantityResources = null;
            selectedQuantity = null;
            etcAndroidResourcesStringSubtotalWithResources = null;
            productImageUrl = null;
        }
        // For example, flags 0x2 give 0x2 & 0x7 = 2, so the checkbox is rebound with the current
        // product and the new cart item.
        if ((dirtyFlags & 0x7L) != 0) {
            // The checkbox depends on both the product and the cart item, so any of the three bits
            // rebinds it.
            CheckBoxBinder.bindCheckBox(this.checkBox, product, cartItem);
        }
        // 0x5 covers the product bit and full rebind. When only the cart item changed, these five
        // views keep their previous values.
        if ((dirtyFlags & 0x5L) != 0) {
            // PRODUCT_TINY selects the image type passed to the loader. A null URL is passed on as
            // is.
            ImageBindingAdapter.loadImage(this.productImage, productImageUrl, ImageHelper.ImageType.PRODUCT_TINY, null);
            TextViewBindingAdapter.setText(this.productName, productNameText);
            TextViewBindingAdapter.setText(this.quantityText, etcAndroidResourcesStringQuantityResources);
            // On the first pass this text is set before the watcher is attached below, so the
            // initial value is not written back into the product.
            TextViewBindingAdapter.setText(this.quantityField, selectedQuantity);
            TextViewBindingAdapter.setText(this.subtotalText, etcAndroidResourcesStringSubtotalWithResources);
            this.subtotalText.setVisibility(subtotalTextVisibility);
        }
        // This runs after the 0x5 block, which sets up the order that the quantity field depends
        // on.
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener is attached only on a full rebind, not each time the product changes.
            TextViewBindingAdapter.setTextWatcher(this.quantityField, null, null, null, quantityEditandroidTextAttrChanged);
        }
    }
}
