/*
 * Concrete binding for the catalog screen. It maps the root, one included empty layout and three
 * views found by id into five slots, then hands them to the CatalogBinding constructor. Two dirty
 * bits track a pending loading change and a full rebind. executeBindings turns these into calls on
 * the included binding: it sets the empty layout's type to CATALOG on a full rebind and passes the
 * loading flag on either bit. The included binding keeps its own pending state, which
 * invalidateAll and hasPendingBindings take into account.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorvilia.prestashopbasemodule.constants.AppGlobals;

import app.resources.BR;
import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * Binds the catalog screen. The loading flag is passed to the included empty layout, which shows
 * while it is true.
 */
public class ActivityCatalogBinding extends CatalogBinding {

    /**
     * Puts the empty_layout include into slot 1, under the root in slot 0.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by id fill slots 2 to 4.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        // The count of 5 must match the slot count given to mapBindings and the highest index read
        // from bindings, which is 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[] {"empty_layout"}, new int[] {1}, new int[] {LayoutIds.empty_layout});
        sViewsWithIds = new SparseIntArray();
        // The slot numbers must line up with the casts in the private constructor, where slot 2 is
        // read as the TabLayout, 3 as the ViewPager and 4 as the FrameLayout.
        sViewsWithIds.put(ViewIds.tabs, 2);
        sViewsWithIds.put(ViewIds.view_pager, 3);
        sViewsWithIds.put(ViewIds.frame_layout, 4);
    }

    // Dirty bits: 0x1 loading, 0x2 full rebind
    private long mDirtyFlags = -1L;

    public ActivityCatalogBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root and fills a five-slot array using the include table and the id
        // table, and the private constructor unpacks that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityCatalogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, because this binding observes no fields, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (ViewPager) bindings[3]
                , (EmptyLayoutBinding) bindings[1]
                , (FrameLayout) bindings[4]
                , (TabLayout) bindings[2]
                , (LinearLayout) bindings[0]
        );
        // The container's tag was needed only for mapBindings to find it, so it is cleared once
        // the view is mapped. setRootTag then ties the root view to this binding.
        this.container.setTag(null);
        setRootTag(root);
        // This leaves the flags at 0x2 rather than the initial -1, so the first executeBindings
        // runs the full-rebind branch, which also passes loading on.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces the flags rather than OR-ing into them, because a full rebind covers a
            // pending loading change as well.
            mDirtyFlags = 0x2L;
        }
        // The included binding keeps its own dirty flags, so it is invalidated separately.
        this.emptyLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The own flags are checked first under the lock. The include is consulted only when this
        // binding has nothing pending, and then it decides the answer.
        return this.emptyLayout.hasPendingBindings();
    }

    @Override
    public void setLoading(boolean loading) {
        // The field is assigned before the dirty bit is set, so the value executeBindings reads is
        // never older than the flag telling it to read.
        this.loading = loading;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // This notifies observers of the loading property before the rebind is scheduled.
        notifyPropertyChanged(BR.loading);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and reset together under the lock, so a setLoading that arrives
            // during binding sets a fresh bit and is picked up on the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Worked example: right after construction the flags are 0x2, and setLoading(true) makes
        // them 0x3. This pass then sets type CATALOG and passes true, leaving the flags at 0. A
        // later setLoading(false) gives 0x1, so only the loading line runs.
        boolean loading = this.loading;
        if ((dirtyFlags & 0x2L) != 0L) {
            // The type is fixed, so it is set only on a full rebind and not on every loading
            // change.
            this.emptyLayout.setType(AppGlobals.EmptyLayoutType.CATALOG);
        }
        if ((dirtyFlags & 0x3L) != 0L) {
            // The 0x3 mask makes this run for either a loading change (0x1) or a full rebind
            // (0x2).
            this.emptyLayout.setLoading(loading);
        }
        // This runs the include's own pending bindings on every pass, including the type and
        // loading values set just above.
        executeBindingsOn(this.emptyLayout);
    }
}
