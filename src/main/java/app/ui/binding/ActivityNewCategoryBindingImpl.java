/*
 * Maps the views of the tabbed category layout into ActivityNewCategoryBinding. The static table
 * gives each view id its slot, mapBindings fills an 8-slot array from it, and the private
 * constructor casts each slot to the base class's parameter types. With no bound variables, a pass
 * only clears the single bit that invalidateAll sets, so hasPendingBindings is true until the
 * first pass runs.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

import app.resources.ViewIds;

/**
 * Has no variable setters and no observable fields, so onFieldChange always returns false and only
 * invalidateAll raises a flag.
 */
public class ActivityNewCategoryBindingImpl extends ActivityNewCategoryBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array the private constructor reads. Slot 0 is the
     * root and needs no entry here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, so the binding counts as pending before the constructor's invalidateAll
     * replaces the value with 1.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds.put(ViewIds.main_data_layout, 1);
        sViewsWithIds.put(ViewIds.main_container, 2);
        sViewsWithIds.put(ViewIds.sub_container_scroll, 3);
        sViewsWithIds.put(ViewIds.sub_container, 4);
        sViewsWithIds.put(ViewIds.data_scroll_layout, 5);
        sViewsWithIds.put(ViewIds.content_container, 6);
        sViewsWithIds.put(ViewIds.category_progressbar, 7);
    }

    public ActivityNewCategoryBindingImpl(DataBindingComponent bindingComponent, View view) {
        // There are 8 slots: the root plus the seven ids above.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private ActivityNewCategoryBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Each cast index must match the slot given in sViewsWithIds. A view of another type at
        // that slot throws ClassCastException during construction.
        super(bindingComponent, view, 0, (ProgressBar) bindings[7], (LinearLayout) bindings[6], (NestedScrollView) bindings[5], (FrameLayout) bindings[0], (TabLayout) bindings[2], (ConstraintLayout) bindings[1], (LinearLayout) bindings[4], (ScrollView) bindings[3]);
        // Slot 0, the root, is cast to FrameLayout and becomes frameContainer; its tag is cleared
        // here. The table pairs main_container with slot 2, which is cast to TabLayout, and
        // main_data_layout with slot 1, which is cast to ConstraintLayout.
        this.frameContainer.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view depends on data, so clearing the flag is all a pass has to do.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because there are no variables to track.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
