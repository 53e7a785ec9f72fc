/*
 * Binds a minimum text and a maximum text to two TextViews held by the superclass. Each setter
 * stores its string, sets its own dirty bit and schedules a rebind. executeBindings snapshots and
 * clears the bits, then rewrites only the text whose bit or the full-invalidation bit is set. For
 * example, after setMaximumText alone the flags are 0x2: 0x2 & 0x5 is 0, so the minimum view is
 * left alone, while 0x2 & 0x6 is 0x2, so the maximum view is rewritten.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.resources.BR;

/**
 * Binds two texts. Bit 0x1 is the minimum text, 0x2 the maximum text, and 0x4 a full invalidation.
 */
public class MaximumCartQuantityBindingImpl extends MaximumCartQuantityBinding {

    /**
     * Null because the layout includes no other binding layouts.
     */
    private static final IncludedLayouts sIncludes = null;

    /**
     * Null because no view is found by id alone; all three slots come from layout tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Kept only so its tag can be cleared; nothing is bound to the root.
     */
    private final LinearLayout rootLayout;

    /**
     * Guarded by this object's lock in every read and write below.
     */
    private long dirtyFlags;

    public MaximumCartQuantityBindingImpl(DataBindingComponent bindingComponent,
            View root) {

        // 3 slots: the root at 0 and the two text views at 1 and 2.
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(
                        bindingComponent,
                        root,
                        3,
                        sIncludes,
                        sViewsWithIds
                ));
    }

    /**
     * The two text views go to the superclass, which exposes them as minimumView and maximumView.
     */
    private MaximumCartQuantityBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {

        // The 0 means no observable fields, which is why onFieldChange always returns false.
        super(
                bindingComponent,
                root,
                0,

                (TextView)        bindings[1],
                (TextView)          bindings[2]
        );

        // Set to all bits for now; invalidateAll below replaces it with 0x4.
        this.dirtyFlags = -1;
        // Clearing the tags that mapBindings matched on leaves the views free for other tag use.
        this.minimumView.setTag(null);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.maximumView.setTag(null);

        // Stores this binding on the root view so the data binding library can find it from the
        // view.
        this.setRootTag(root);

        // Schedules a first pass that writes both texts, null if no setter has run yet.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {

        // Overwritten by the snapshot below; the initial 0 is never used.
        long dirtyFlags = 0;
        String minimumText;
        String maximumText;

        // Read and clear under the lock, so a text set during this pass is bound in the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Read after the flags are cleared, so a setter racing with this pass may have its new
        // value written now and again in the next pass.
        minimumText = this.minimumText;
        maximumText = this.maximumText;

        // 0x5 is a minimum change or a full invalidation.
        if ((dirtyFlags & 0x5L) != 0) {

            // A null text clears the view.
            TextViewBindingAdapter.setText(this.minimumView, minimumText);
        }

        // 0x6 is a maximum change or a full invalidation.
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.maximumView, maximumText);
        }
    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {

            // True while either text bit or the full bit is set.
            if (this.dirtyFlags != 0) return true;
        }

        return false;

    }

    @Override
    public void invalidateAll() {

        synchronized (this) {

            // 0x4 is in both masks, so both texts are reapplied.
            this.dirtyFlags = 0x4L;
        }

        // Without this the view would keep its old texts until some setter ran.
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setMaximumText(String maximumText) {

        // Stored before the bit is set, so the pass that sees the bit also sees this value.
        this.maximumText = maximumText;

        synchronized (this) {

            // Only the maximum bit is added; a pending minimum change stays set.
            this.dirtyFlags |= 0x2L;
        }

        // The property id passed is BR.maximum, not a maximumText id.
        this.notifyPropertyChanged(BR.maximum);
        super.requestRebind();
    }

    @Override
    public void setMinimumText(String minimumText) {

        // Stored before the bit is set, so the pass that sees the bit also sees this value.
        this.minimumText = minimumText;

        synchronized (this) {

            // Only the minimum bit is added; a pending maximum change stays set.
            this.dirtyFlags |= 0x1L;
        }

        // The property id passed is BR.minimum, not a minimumText id.
        this.notifyPropertyChanged(BR.minimum);
        super.requestRebind();
    }


}
