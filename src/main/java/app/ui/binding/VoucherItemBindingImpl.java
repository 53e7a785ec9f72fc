/*
 * Shows a Voucher's code, name and value in three text views inside a card. setBadge stores the
 * voucher, sets bit 0x1 and requests a rebind. executeBindings takes and clears the bits under the
 * lock and, when the badge bit or the full-rebind bit 0x2 is set, writes all three texts together.
 * A null voucher writes null to each view. The voucher is not observed, so changes inside it show
 * only after setBadge or invalidateAll.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorvilia.prestashop_app.model.Voucher;

import app.resources.BR;
import app.shop.core.binding.VoucherItemBinding;

/**
 * Binds a voucher card: the badge's code, its name and its value.
 */
public class VoucherItemBindingImpl extends VoucherItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no id-only views. Slots 0 to 3 come from layout tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * These text views are private here. Only the card is passed to the superclass.
     */
    private final TextView codeText;
    private final TextView nameText;
    private final TextView valueText;

    // Dirty bits: 0x1 badge, 0x2 full rebind
    private long mDirtyFlags = -1L;

    public VoucherItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 slots: 0 is the card, and 1 to 3 are the code, name and value views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private VoucherItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CardView) bindings[0]
        );
        this.card.setTag(null);
        this.codeText = (TextView) bindings[1];
        this.codeText.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.valueText = (TextView) bindings[3];
        this.valueText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // The value is stored before the bit is set, so the pass that bit triggers sees the new
        // voucher.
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
            mDirtyFlags = 0L;
        }
        Voucher badge = this.badge;
        // For example, setBadge(null) leaves flags 0x1, and 0x1 & 0x3 is 1, so all three views are
        // set to null together.
        if ((dirtyFlags & 0x3L) != 0L) {
            TextViewBindingAdapter.setText(this.codeText, badge != null ? badge.getCode() : null);
            TextViewBindingAdapter.setText(this.nameText, badge != null ? badge.getName() : null);
            TextViewBindingAdapter.setText(this.valueText, badge != null ? badge.getValue() : null);
        }
    }
}
