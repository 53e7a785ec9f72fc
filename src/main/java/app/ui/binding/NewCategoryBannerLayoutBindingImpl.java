/*
 * Connects a Section to a RecyclerView by passing the section's item list, with the value 2, to
 * ItemListBindingAdapter. setCategory stores the section and sets bit 0x1, and invalidateAll sets
 * 0x2; either one schedules a rebind. executeBindings then reads the section once and pushes its
 * items. Nothing inside the Section is observed, so a change to its list needs another setCategory
 * or invalidateAll.
 */
package app.ui.binding;

import android.view.View;

import app.resources.BR;

import com.lorvilia.prestashop_app.custom.ItemListBindingAdapter;
import com.lorvilia.prestashop_app.model.data.Section;

/**
 * Binds a Section's items into a RecyclerView. Dirty bits: 0x1 means the category changed and 0x2
 * means a full rebind. The mask 0x3 catches either one.
 */
public class NewCategoryBannerLayoutBindingImpl extends NewCategoryBannerLayoutBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every bound view is found by binding tag: slot 0 is the root LinearLayout and
     * slot 1 the RecyclerView.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout mboundView0;
    private final androidx.recyclerview.widget.RecyclerView mboundView1;

    /**
     * Starts with every bit set, so the first executeBindings pass binds everything.
     */
    private long mDirtyFlags = -1L;

    public NewCategoryBannerLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                        View root) {
        // The count 2 must equal the number of tagged views, because the casts below read slots 0
        // and 1 of the array mapBindings returns.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private NewCategoryBannerLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.recyclerview.widget.RecyclerView)bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Ends the constructor with a full invalidation, so the list is bound once even if
        // setCategory is never called.
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x2 alone already satisfies the 0x3 mask and
            // earlier bits add nothing.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setCategory(Section category) {
        this.mCategory = category;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.category);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and clears the bits under the lock, so a setter running meanwhile marks bits
            // for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<com.lorvilia.prestashop_app.model.data.ContentItem> items = null;
        // Read once into a local, so the whole pass uses one section reference.
        Section section = mCategory;

        if ((dirtyFlags & 0x3L) != 0) {

                if (section != null) {
                    // read category.items
                    items = section.getItems();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // With no section set, a null list is passed in.
            ItemListBindingAdapter.setItems(this.mboundView1, items, 2);
        }
    }
}
