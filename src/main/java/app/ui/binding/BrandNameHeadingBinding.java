/*
 * Fills a list block from a Section: its title goes into a TextView and its items go to a
 * RecyclerView through ItemListBindingAdapter. setSection and setCategoryViewModel set a dirty bit
 * under the lock and request a rebind. executeBindings reads the section only on bits 0x1 or 0x4
 * and attaches the view-all listener only on 0x4. A click goes through ClickHandler to
 * onItemClicked, which reads the view model and section at click time.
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

import app.cart.CategoryViewModel;
import app.resources.BR;
import app.ui.listeners.ClickHandler;

/**
 * Binds a brand list block: the Section's title, its items as a three-column grid, and
 * a view-all button that opens the whole section through the view model.
 */
public class BrandNameHeadingBinding extends ListBlockItemBinding implements ClickHandler.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no id-only views. All 4 slots (0–3) come from layout tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * These views are held here because the super call passes no views to ListBlockItemBinding,
     * only the component, the root and 0 observed slots.
     */
    private final LinearLayout mboundView0;
    private final TextView titleText;
    private final RecyclerView itemsList;
    private final TextView viewAllButton;
    private final View.OnClickListener viewAllListener;

    // Dirty bits: 0x1 section, 0x2 view model, 0x4 full rebind
    private long mDirtyFlags = -1L;

    public BrandNameHeadingBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private BrandNameHeadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Each cast must match the slot index mapBindings assigned to that view: 0 root, 1 title,
        // 2 list, 3 button. Each tag is cleared once the view is taken.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.itemsList = (RecyclerView) bindings[2];
        this.itemsList.setTag(null);
        this.viewAllButton = (TextView) bindings[3];
        this.viewAllButton.setTag(null);
        setRootTag(root);
        // Built before invalidateAll so the first pass can attach it under bit 0x4.
        viewAllListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the bits. 0x4 alone reaches both the 0x5 block and the 0x4
            // block in executeBindings.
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
    public void setSection(Section section) {
        this.section = section;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.section);
        super.requestRebind();
    }

    @Override
    public void setCategoryViewModel(CategoryViewModel categoryViewModel) {
        this.categoryViewModel = categoryViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.categoryViewModel);
        // Bit 0x2 is in neither mask in executeBindings, so setting the view model schedules a
        // pass that changes no view.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed slots, so this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Section section = this.section;
        String url = null;
        List<ContentItem> items = null;
        // 0x5 is the section bit plus full rebind. The view model is read at click time.
        if ((dirtyFlags & 0x5L) != 0L && section != null) {
            url = section.getTitle();
            items = section.getItems();
        }
        if ((dirtyFlags & 0x5L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, url);
            // Title and list are set in the same block, so a section change always refreshes both
            // in one pass.
            ItemListBindingAdapter.setItems(this.itemsList, items, 3);
        }
        if ((dirtyFlags & 0x4L) != 0L) {
            // setSection alone does not reattach the listener, and it does not need to, because
            // onItemClicked reads the section at click time.
            this.viewAllButton.setOnClickListener(viewAllListener);
        }
    }

    @Override
    public final void onItemClicked(int position, View view) {
        // A click before a view model is set does nothing.
        CategoryViewModel categoryViewModel = this.categoryViewModel;
        if (categoryViewModel != null) {
            // Passes the section as it is at click time, which is null if setSection was never
            // called.
            categoryViewModel.openNewCategory(this.section);
        }
    }
}
