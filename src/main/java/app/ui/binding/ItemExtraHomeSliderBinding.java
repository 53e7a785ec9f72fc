/*
 * Binds a home product slider block: executeBindings writes the block's name into the title view.
 * A single ClickHandler on the view-all button calls back into onItemClicked, which asks the
 * HomeItemViewModel to open the catalog for the stored block and title. Each setter stores its
 * value, raises its bit under the lock and requests a rebind, but only the block bit and the
 * full-rebind bit drive any view. The product list RecyclerView is found by id and handed to the
 * superclass, and this binding sets nothing on it.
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

import com.lorvilia.prestashop_app.model.HomeBlock;

import app.cart.HomeItemViewModel;
import app.resources.BR;
import app.resources.ViewIds;
import app.ui.listeners.ClickHandler;

/**
 * Binds a home product slider: the block's name as its title, and the view-all button, which opens
 * the block's catalog through the view model.
 */
public class ItemExtraHomeSliderBinding extends SliderItemBinding implements ClickHandler.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 3 is found by its id. Slots 0 to 2 come from layout tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Filled when the class initializes, before any constructor passes the map to mapBindings.
        sViewsWithIds.put(ViewIds.product_list, 3);
    }

    private final View.OnClickListener viewAllListener;

    // Dirty bits: 0x1 home block, 0x2 title, 0x4 view model, 0x8 full rebind
    private long mDirtyFlags = -1L;

    public ItemExtraHomeSliderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemExtraHomeSliderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the superclass order: root layout 0, list 3, title 1, view-all button 2.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[0]
                , (RecyclerView) bindings[3]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
        );
        this.blockLayout.setTag(null);
        this.titleText.setTag(null);
        // The list is left out here because it was found by id, not by a tag.
        this.viewAllButton.setTag(null);
        setRootTag(root);
        viewAllListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is in both masks, so a full rebind writes the title and attaches the listener.
            mDirtyFlags = 0x8L;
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
    public void setHomeBlock(HomeBlock homeBlock) {
        this.homeBlock = homeBlock;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.homeBlock);
        super.requestRebind();
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            // 0x2 is in no mask of executeBindings, so a title change redraws nothing; the title
            // view always shows the block's name.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Override
    public void setViewModel(HomeItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Like the title, the view model feeds no view and matters only when the button is
            // clicked.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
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
        HomeBlock homeBlock = this.homeBlock;
        // 0x9 is the home block bit plus full rebind. The title and view model are read at click
        // time.
        if ((dirtyFlags & 0x9L) != 0L) {
            // A null block clears the title text.
            TextViewBindingAdapter.setText(this.titleText, homeBlock != null ? homeBlock.getName() : null);
        }
        if ((dirtyFlags & 0x8L) != 0L) {
            this.viewAllButton.setOnClickListener(viewAllListener);
        }
    }

    @Override
    public final void onItemClicked(int position, View view) {
        // A click before a view model is set does nothing.
        HomeItemViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            // The block and the title are both read at click time, so the values set last are
            // passed even if no rebind has run since.
            viewModel.openCatalog(this.homeBlock, this.title);
        }
    }
}
