/*
 * Binds one checkout carrier row and checks its radio button when the ShippingOption reports
 * itself selected. setCarrier stores the option and raises 0x1, invalidateAll sets 0x2, and
 * executeBindings sets the check state when either bit is set. The carrier is not observed, so a
 * selection change on the same object shows only after setCarrier is called again.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorvilia.prestashop_app.model.ShippingOption;

import app.resources.BR;

/**
 * Binds one carrier row: the radio button is checked when the option is selected.
 */
public class ItemCheckoutCarriersBinding extends CheckoutCarrierBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no id-only views. Both slots (0 and 1) come from layout tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    // Dirty bits: 0x1 carrier, 0x2 full rebind
    private long mDirtyFlags = -1L;

    public ItemCheckoutCarriersBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemCheckoutCarriersBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The radio button is slot 1 and the container slot 0; the casts follow the superclass
        // parameter order.
        super(bindingComponent, root, 0
                , (AppCompatRadioButton) bindings[1]
                , (LinearLayout) bindings[0]
        );
        this.carrierRadio.setTag(null);
        this.carrierContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 alone passes the 0x3 mask, so the first pass sets the check state even before
            // any carrier is given.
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
    public void setCarrier(ShippingOption carrier) {
        // Stored before the bit is raised, so the pass that sees 0x1 reads this carrier.
        this.mCarrier = carrier;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.carrier);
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
        ShippingOption carrier = this.mCarrier;
        // A null carrier leaves the button unchecked.
        if ((dirtyFlags & 0x3L) != 0L) {
            this.carrierRadio.setChecked(carrier != null && carrier.isSelected());
        }
    }
}
