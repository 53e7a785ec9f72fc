/*
 * Tracks only whether a rebind is pending, since nothing is bound. The constructor invalidates,
 * executeBindings clears the flag without touching any view, and onFieldChange always returns
 * false because zero local fields are registered.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the category_banner_layout layout. The layout has no variables, so nothing is bound.
 */
public class CategoryBannerLayoutBinding extends ViewDataBinding {
    // Dirty bits: 0x1 full rebind
    private long mDirtyFlags = -1L;

    public CategoryBannerLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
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
            // Clearing the flag is all a pass does, so hasPendingBindings reports false after the
            // first pass.
            mDirtyFlags = 0L;
        }
    }
}
