/*
 * Implements the order_voucher binding with one dirty-bit word guarded by the object's lock.
 * setBadge and invalidateAll set bits and request a rebind, and executeBindings later takes and
 * clears those bits and writes the voucher's name and value into the two text views. Slot 3 of the
 * mapped views becomes the base class's indicatorView, which this class never touches again.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorvilia.prestashop_app.model.Voucher;

import app.resources.BR;

/**
 * Binds one discount of an order: its name and value.
 */
public class OrderVoucherBindingImpl extends OrderVoucherBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no id-only views. All 4 slots (0–3) come from layout tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout mboundView0;
    private final TextView nameText;
    private final TextView valueText;

    // Dirty bits: 0x1 badge, 0x2 full rebind
    private long mDirtyFlags = -1L;

    public OrderVoucherBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 4 sizes the bindings array. The casts in the private constructor must match the
        // layout's slots, or construction throws ClassCastException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private OrderVoucherBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero observed fields, so onFieldChange always returns false, and a change
        // inside the Voucher shows only after setBadge is called again.
        super(bindingComponent, root, 0
                , (View) bindings[3]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.valueText = (TextView) bindings[2];
        this.valueText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment replaces the initial all-ones value. 0x2 is in the only mask
            // executeBindings tests, so no pending bit is lost.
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
    public void setBadge(Voucher badge) {
        this.badge = badge;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.badge);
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
            // Because the bits are cleared under the lock, a setBadge made during this pass sets
            // fresh bits that the next pass handles.
            mDirtyFlags = 0L;
        }
        Voucher badge = this.badge;
        String name = null;
        String value = null;
        // With no badge both texts are cleared.
        if ((dirtyFlags & 0x3L) != 0L && badge != null) {
            name = badge.getName();
            value = badge.getValue();
        }
        // 0x3 covers the badge bit and the full-rebind bit, so every pass that has any bit set
        // rewrites both texts.
        if ((dirtyFlags & 0x3L) != 0L) {
            TextViewBindingAdapter.setText(this.nameText, name);
            TextViewBindingAdapter.setText(this.valueText, value);
        }
    }
}
