/*
 * Shows one label string in a row's title text and binds nothing else. setLabel stores the value,
 * sets bit 0x1 and requests a rebind. executeBindings takes and clears the bits under the lock and
 * writes the label when either the label bit or the full-rebind bit 0x2 is set. No observable is
 * registered, so only the setter or invalidateAll leads to a refresh.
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
 * Binds a sub container row: the label is the title's text.
 */
public class SubContainerItemLayoutBinding extends SubContainerItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no id-only views. Both slots (0 and 1) come from layout tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    // Dirty bits: 0x1 label, 0x2 full rebind
    private long mDirtyFlags = -1L;

    public SubContainerItemLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // 2 view slots: 0 is the container and 1 is the title text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private SubContainerItemLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing is observed.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[0]
                , (TextView) bindings[1]
        );
        this.itemContainer.setTag(null);
        this.titleText.setTag(null);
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
    public void setLabel(String label) {
        // The value is stored before the bit is set, so the pass that bit triggers reads the new
        // label.
        this.mLabel = label;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.label);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered fields there is nothing to react to, so this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        String label = this.mLabel;
        // For example, after only invalidateAll the flags are 0x2, and 0x2 & 0x3 is non-zero. The
        // title is then set even while the label is still null, which sets it to null.
        if ((dirtyFlags & 0x3L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, label);
        }
    }
}
