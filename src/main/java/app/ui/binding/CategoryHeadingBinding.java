/*
 * Writes a ContentItem's subtitle into the single TextView that is this layout's root. setItem and
 * setCategoryViewModel each store their value, set a dirty bit and request a rebind.
 * executeBindings takes and clears the bits under the lock and updates the text only for the item
 * bit or a full rebind. The view model is stored but never read here.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorvilia.prestashop_app.model.data.ContentItem;

import app.cart.CategoryViewModel;
import app.resources.BR;

/**
 * Binds a letter heading of the A-Z list: the item's subtitle is its text.
 */
public class CategoryHeadingBinding extends CategorySearchItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * This is null because no view is found by id alone. The root is found through its layout tag.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final TextView nameText;

    // Dirty bits: 0x1 item, 0x2 view model, 0x4 full rebind
    private long mDirtyFlags = -1L;

    public CategoryHeadingBinding(DataBindingComponent bindingComponent, View root) {
        // A single slot: the root itself is the bound TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private CategoryHeadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero local fields. Nothing observable is registered, so changes inside the
        // item reach the view only through another setItem call.
        super(bindingComponent, root, 0);
        this.nameText = (TextView) bindings[0];
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
    public void setItem(ContentItem item) {
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setCategoryViewModel(CategoryViewModel categoryViewModel) {
        this.categoryViewModel = categoryViewModel;
        synchronized (this) {
            // No mask in executeBindings tests 0x2, so a new view model only schedules a pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.categoryViewModel);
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
        ContentItem item = this.item;
        // 0x5 is the item bit plus full rebind.
        if ((dirtyFlags & 0x5L) != 0L) {
            // A null item clears the text.
            TextViewBindingAdapter.setText(this.nameText, item != null ? item.getSubtitle() : null);
        }
    }
}
