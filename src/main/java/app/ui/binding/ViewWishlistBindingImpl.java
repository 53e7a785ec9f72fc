/*
 * Locates the empty view, progress bar and recycler view of the wishlist screen and hands them to
 * ViewWishlistBinding, binding no data itself. The dirty flags only track whether the first pass
 * has run. invalidateAll sets the single bit and executeBindings clears it, so hasPendingBindings
 * turns false after one pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.core.main.databinding.ViewWishlistBinding;
import app.resources.ViewIds;

/**
 * Binding of the view_wishlist screen. The layout has no variables, so nothing is bound.
 */
public class ViewWishlistBindingImpl extends ViewWishlistBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id fill slots 1 to 3. Slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ViewIds.empty_view, 1);
        sViewsWithIds.put(ViewIds.progress_bar, 2);
        sViewsWithIds.put(ViewIds.recycler_view, 3);
    }

    // Dirty bits: 0x1 full rebind
    private long mDirtyFlags = -1L;

    public ViewWishlistBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 slots: the root plus the three views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ViewWishlistBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (ProgressBar) bindings[2]
                , (RecyclerView) bindings[3]
        );
        // The root, slot 0, is not passed up. setRootTag links it to this binding so the binding
        // can be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole pass. With nothing to bind, it only marks the
            // bindings as done.
            mDirtyFlags = 0L;
        }
    }
}
