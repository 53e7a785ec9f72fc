/*
 * Finds the five add-address views by id and passes them to AddAddressLayoutBinding. The static
 * map gives each id a slot, mapBindings fills a six-slot array from the inflated tree, and the
 * private constructor casts each slot to its view type. The layout has no variables, so the dirty
 * flags only record whether one empty binding pass is still owed.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import app.resources.ViewIds;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class AddAddressLayoutBindingImpl extends AddAddressLayoutBinding {
    /**
     * No included layouts, so mapBindings gets null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. Each slot number must match the cast in the
     * constructor, for example current_location goes to slot 2, which is cast to
     * FloatingActionButton.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * The root is slot 0, which is not in the id map, and is kept here rather than in the base
     * class.
     */
    private final RelativeLayout mRootView;

    static {
        sViewsWithIds.put(ViewIds.main_layout, 1);
        sViewsWithIds.put(ViewIds.current_location, 2);
        sViewsWithIds.put(ViewIds.address_form_layout, 3);
        sViewsWithIds.put(ViewIds.submit, 4);
        sViewsWithIds.put(ViewIds.progressbar, 5);
    }

    /**
     * Starts with every bit set, so the binding counts as having pending changes until invalidateAll() runs.
     */
    private long mDirtyFlags = -1L;

    public AddAddressLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root at index 0 plus the five ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private AddAddressLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts take slots 3, 2, 1, 5, 4 to follow the base constructor's parameter order, not
        // the slot order; for example bindings[1] is main_layout and goes third, as mainLayout.
        super(bindingComponent, root, 0, (LinearLayout) bindings[3], (FloatingActionButton) bindings[2],
                (RelativeLayout) bindings[1], (ProgressBar) bindings[5], (MaterialButton) bindings[4]);
        this.mRootView = (RelativeLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the -1 start value with 0x1 and requests the one pass that clears
        // it.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a binding pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag this layout uses. The layout has no variables, so executeBindings() just
            // clears the flags.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing here is observed, so no change notification is ever handled.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears every bit; there are no views to update, so this pass only ends the pending
            // state.
            mDirtyFlags = 0;
        }
    }
}
