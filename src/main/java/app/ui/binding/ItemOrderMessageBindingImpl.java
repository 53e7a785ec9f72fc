/*
 * Binds one order message to three texts: its author, date and comment. setCard stores the
 * message, sets bit 0x1 and schedules a rebind. executeBindings reads the message once and writes
 * all three texts together, so they always come from the same message. The row has no click
 * handling.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorvilia.prestashop_app.model.OrderMessage;

import app.resources.BR;

/**
 * Binds one order message: its author, date and text.
 */
public class ItemOrderMessageBindingImpl extends ItemOrderMessageBinding {

    /**
     * Null because the layout includes no other binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no id-only views. All 4 slots (0–3) come from layout tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * The root is kept only so its tag can be cleared; nothing is bound to it.
     */
    private final LinearLayout mboundView0;
    private final TextView fromText;
    private final TextView dateText;
    private final TextView commentText;

    // Dirty bits: 0x1 card, 0x2 full rebind
    private long mDirtyFlags = -1L;

    public ItemOrderMessageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 4 is the number of view slots that mapBindings fills: the root and the three texts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemOrderMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are watched, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.fromText = (TextView) bindings[1];
        this.fromText.setTag(null);
        this.dateText = (TextView) bindings[2];
        this.dateText.setTag(null);
        this.commentText = (TextView) bindings[3];
        this.commentText.setTag(null);
        setRootTag(root);
        // Schedules a full first pass, which sets all three texts to null when no message is set
        // yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 falls inside the 0x3 mask, so a full rebind rewrites every text.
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
    public void setCard(OrderMessage card) {
        // Bit 0x1 also falls inside 0x3, so a new message rewrites all three texts, never only
        // some.
        this.card = card;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.card);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field of this binding is observed, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Read and cleared under the lock, so a setCard call made during this pass is bound in
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once so the author, date and comment all come from the same message.
        OrderMessage card = this.card;
        String from = null;
        String date = null;
        String comment = null;
        // With no message every text is cleared.
        if ((dirtyFlags & 0x3L) != 0L && card != null) {
            // The three strings are passed on exactly as the getters return them, with no
            // formatting.
            from = card.getFrom();
            date = card.getDate();
            comment = card.getComment();
        }
        // Tested apart from the null check, so a null message still runs the writes below.
        if ((dirtyFlags & 0x3L) != 0L) {
            TextViewBindingAdapter.setText(this.fromText, from);
            TextViewBindingAdapter.setText(this.dateText, date);
            TextViewBindingAdapter.setText(this.commentText, comment);
        }
    }
}
