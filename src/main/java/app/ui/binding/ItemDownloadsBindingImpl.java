/*
 * setLabel stores the Attachment and raises 0x1, and invalidateAll sets 0x2. executeBindings takes
 * and clears the bits under the lock and, when either is set, writes the three texts, or nulls
 * when there is no item. The root LinearLayout gets no content and is held only so its tag can be
 * cleared.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorvilia.prestashop_app.model.Attachment;

import app.resources.BR;

/**
 * Shows an Attachment's title, text and description in three text views.
 */
public class ItemDownloadsBindingImpl extends ItemDownloadsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no id-only views. All 4 slots (0–3) come from layout tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;

    // Dirty bits: 0x1 item, 0x2 full rebind
    private long mDirtyFlags = -1L;

    public ItemDownloadsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemDownloadsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Each setTag(null) clears the tag that mapBindings used to find the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 alone passes the 0x3 mask, so the first pass writes all three texts, as nulls if
            // no item is set yet.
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
    public void setLabel(Attachment item) {
        // Stored before the bit is raised, so the pass that sees 0x1 reads this item.
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.label);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The item is not observed, so edits to an existing Attachment show only after setLabel is
        // called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Attachment item = this.item;
        // 0x3 is the item bit plus full rebind.
        long itemFlags = dirtyFlags & 0x3L;
        // Starts as null while the other two are set in the else branch; either way all three are
        // null when nothing is read.
        String itemTitle = null;
        String itemText;
        String itemDescription;

        // When the item is null, all three texts are cleared to null.
        if (itemFlags != 0L && item != null) {
            itemText = item.getText();
            itemTitle = item.getTitle();
            itemDescription = item.getDescription();
        } else {
            itemText = null;
            itemDescription = null;
        }
        // With neither bit set, the views keep their current texts, since the locals are written
        // out only here.
        if (itemFlags != 0L) {
            // Slot 1 gets the title, slot 2 the text and slot 3 the description.
            TextViewBindingAdapter.setText(this.mboundView1, itemTitle);
            TextViewBindingAdapter.setText(this.mboundView2, itemText);
            TextViewBindingAdapter.setText(this.mboundView3, itemDescription);
        }
    }
}
