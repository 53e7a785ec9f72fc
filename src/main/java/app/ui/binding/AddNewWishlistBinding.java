/*
 * Finds the wishlist name field by id and exposes it as wishlistNameText. mapBindings fills a
 * two-slot array, with the root at 0 and the field at 1 from the id map. The dirty flags only mark
 * one empty pass as owed until executeBindings clears them.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.ViewIds;

/**
 * Binding of the add_new_wishlist layout: the new wishlist's name. The layout has no variables,
 * so nothing is bound.
 */
public class AddNewWishlistBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ViewIds.wishlist_name_text, 1);
    }

    public final EditText wishlistNameText;

    // Dirty bits: 0x1 full rebind
    private long mDirtyFlags = -1L;

    public AddNewWishlistBinding(DataBindingComponent bindingComponent, View root) {
        // 2 slots: the root, plus the one id mapped in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private AddNewWishlistBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Slot 1 must hold an EditText, or this cast fails when the binding is built.
        this.wishlistNameText = (EditText) bindings[1];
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No views are updated here; the pass only clears the flags.
            mDirtyFlags = 0L;
        }
    }
}
