/*
 * Binds the "view all" cell of a home product row. The cell's only view is its root
 * RelativeLayout, which also goes to the superclass. The setters store the home block or view
 * model in inherited fields and mark them dirty, yet executeBindings only attaches the click
 * listener on a full rebind. The click reads both fields when it happens and passes them with the
 * inherited title to openCatalog.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorvilia.prestashop_app.model.HomeBlock;

import app.cart.HomeItemViewModel;
import app.resources.BR;
import app.ui.listeners.ClickHandler;

/**
 * Binds the "view all" cell at the end of a product row. A click opens the block's catalog
 * through the view model.
 */
public class ItemHomePageViewAllBinding extends ViewAllItemBinding implements ClickHandler.ClickListener {

    /**
     * Null because the layout includes no other binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view is found by id alone; the single slot comes from a layout tag.
     */
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * The same view as the root passed to the superclass, kept here to attach the listener.
     */
    private final RelativeLayout mainContainer;
    private final View.OnClickListener containerListener;

    // Dirty bits: 0x1 home block, 0x2 view model, 0x4 full rebind
    private long mDirtyFlags = -1L;

    public ItemHomePageViewAllBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of view slots that mapBindings fills: only the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ItemHomePageViewAllBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are watched; the root layout is passed on to the
        // superclass.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[0]
        );
        this.mainContainer = (RelativeLayout) bindings[0];
        this.mainContainer.setTag(null);
        setRootTag(root);
        // Wraps this binding as a ClickHandler.ClickListener with id 1; it is attached on the
        // first full rebind.
        containerListener = new ClickHandler(this, 1);
        // Schedules a full first pass; without it the container would have no click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the only bit executeBindings tests, so replacing pending bits loses nothing.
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
    public void setHomeBlock(HomeBlock homeBlock) {
        // Bit 0x1 is set and a rebind is scheduled, but executeBindings ignores it; the new block
        // takes effect at the next click.
        this.homeBlock = homeBlock;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.homeBlock);
        super.requestRebind();
    }

    @Override
    public void setHomeItemViewModel(HomeItemViewModel homeItemViewModel) {
        // As with the home block, bit 0x2 only makes hasPendingBindings true until the next pass
        // clears it.
        this.homeItemViewModel = homeItemViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.homeItemViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field of this binding is observed, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Cleared under the lock like the other bindings, so hasPendingBindings turns false
            // once this pass runs.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Both variables are read at click time, so only the listener is bound.
        if ((dirtyFlags & 0x4L) != 0L) {
            this.mainContainer.setOnClickListener(containerListener);
        }
    }

    @Override
    public final void onItemClicked(int position, View view) {
        // A click before a view model is set does nothing. title is never set here, so the block
        // type passed on is null.
        HomeItemViewModel viewModel = this.homeItemViewModel;
        // The block is read as it stands at click time and may be null.
        if (viewModel != null) {
            viewModel.openCatalog(this.homeBlock, this.title);
        }
    }
}
