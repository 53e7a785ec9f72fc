/*
 * Shows a Section as a title text and a list of its items, using the category field held by its
 * base class. setCategory stores the section, marks bit 0x1 and requests a rebind, while
 * invalidateAll marks 0x2. executeBindings clears the bits under the lock. When either bit was
 * set, it writes the title and hands the item list, with the value 3, to ItemListBindingAdapter.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.custom.ItemListBindingAdapter;
import com.lorvilia.prestashop_app.model.data.ContentItem;
import com.lorvilia.prestashop_app.model.data.Section;

import java.util.List;

import app.resources.BR;

/**
 * Binds a category or brand block: the Section's title and its items as a three-column
 * grid.
 */
public class NewCategoryBlockItemLayoutBinding extends NewCategoryBlockItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no id-only views. All 3 slots (0–2) come from layout tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Root view from slot 0. It is kept only to clear its tag, and nothing is bound to it.
     */
    private final LinearLayout mboundView0;
    private final TextView titleText;
    private final RecyclerView itemsList;

    // Dirty bits: 0x1 category, 0x2 full rebind
    private long mDirtyFlags = -1L;

    public NewCategoryBlockItemLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root, the title text and the items list, in that order. The casts in
        // the private constructor depend on this order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private NewCategoryBlockItemLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.itemsList = (RecyclerView) bindings[2];
        this.itemsList.setTag(null);
        setRootTag(root);
        // Starts with a full invalidation, so the first pass sets the title and list even when no
        // section has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2 instead of ORing, since a pending 0x1 adds nothing once a full rebind is
            // due.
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
    public void setCategory(Section category) {
        // Writes the field inherited from the base binding. The dirty bit and requestRebind make
        // the next pass pick it up.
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Section section = this.mCategory;
        // Named url but holds the section title, which goes to titleText.
        String url = null;
        List<ContentItem> items = null;
        // With no section the title is cleared and the list is left as it is.
        if ((dirtyFlags & 0x3L) != 0L && section != null) {
            url = section.getTitle();
            items = section.getItems();
        }
        if ((dirtyFlags & 0x3L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, url);
            ItemListBindingAdapter.setItems(this.itemsList, items, 3);
        }
    }
}
