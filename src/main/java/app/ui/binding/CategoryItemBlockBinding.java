/*
 * Binds a tile's image and label from a ContentItem and opens the item through a CategoryViewModel
 * on click. Each setter stores its value, sets a dirty bit and requests a rebind. executeBindings
 * takes and clears the bits under the lock, reloads the image and text on the item bit or a full
 * rebind, and attaches the click listener only on a full rebind. The click path reads the view
 * model and the item when the tap happens, so neither setter has to touch the listener.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorvilia.prestashop_app.model.data.ContentItem;
import com.lorvilia.prestashopbasemodule.helper.ImageBindingAdapter;

import app.cart.CategoryViewModel;
import app.resources.BR;
import app.ui.listeners.ClickHandler;

/**
 * Binds a subcategory tile: the item's image and subtitle, and a click that opens the item through
 * the view model.
 */
public class CategoryItemBlockBinding extends SubCategoryItemBinding implements ClickHandler.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no id-only views. All 3 slots (0–2) come from layout tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout mboundView0;
    private final ImageView itemImage;
    private final TextView nameText;
    private final View.OnClickListener itemListener;

    // Dirty bits: 0x1 item, 0x2 view model, 0x4 full rebind
    private long mDirtyFlags = -1L;

    public CategoryItemBlockBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private CategoryItemBlockBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are observed, so changes inside the ContentItem reach the views only
        // through another setItem call.
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.itemImage = (ImageView) bindings[1];
        this.itemImage.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        setRootTag(root);
        // The id 1 comes back to onItemClicked, which ignores it because this tile has a single
        // clickable view.
        itemListener = new ClickHandler(this, 1);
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
        // Both values stay null when the item is null, which then clears the image and the text.
        String imageUrl = null;
        String subtitle = null;
        // 0x5 is the item bit plus full rebind. The view model is read at click time.
        if ((dirtyFlags & 0x5L) != 0L && item != null) {
            imageUrl = item.getImageUrl();
            subtitle = item.getSubtitle();
        }
        if ((dirtyFlags & 0x5L) != 0L) {
            // Passes null for the image type and for the last argument.
            ImageBindingAdapter.loadImage(this.itemImage, imageUrl, null, null);
            TextViewBindingAdapter.setText(this.nameText, subtitle);
        }
        // Only a full rebind attaches the listener. Attaching it once is enough, because the
        // listener is final and reads its state at click time.
        if ((dirtyFlags & 0x4L) != 0L) {
            this.mboundView0.setOnClickListener(itemListener);
        }
    }

    @Override
    public final void onItemClicked(int position, View view) {
        // A click before a view model is set does nothing.
        CategoryViewModel categoryViewModel = this.categoryViewModel;
        if (categoryViewModel != null) {
            // The item is read at click time and is null if setItem has not been called.
            categoryViewModel.openHomeItem(this.item);
        }
    }
}
