/*
 * Binds one category chip from three values: the category, the selected flag and the view model.
 * Each setter marks its own bit and requests a rebind. executeBindings sets the chip's text from
 * the category and its selected state from the flag, and attaches the click listener only on a
 * full rebind. A click goes through a ClickHandler back to onItemClicked, which reads the view
 * model and category at that moment rather than when they were bound.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorvilia.prestashop_app.model.Category;

import app.cart.CategoryViewModel;
import app.resources.BR;
import app.shop.core.binding.CategoryFilterItemBinding;
import app.ui.listeners.ClickHandler;

/**
 * Binds a category chip: the category's name, the selected state, and a click that opens the
 * category through the view model.
 */
public class FilterLayoutBinding extends CategoryFilterItemBinding implements ClickHandler.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Created once in the constructor and reused on every full rebind.
     */
    private final View.OnClickListener chipListener;

    // Dirty bits: 0x1 category, 0x2 selected, 0x4 view model, 0x8 full rebind
    private long mDirtyFlags = -1L;

    public FilterLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // A single slot: the root itself is the chip.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private FilterLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass sets the chip field from slot 0, so chip can be used straight after this
        // call.
        super(bindingComponent, root, 0
                , (TextView) bindings[0]
        );
        this.chip.setTag(null);
        setRootTag(root);
        // The id 1 given here arrives as the position in onItemClicked, which ignores it.
        chipListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is in all three masks (0x9, 0xa and 0x8), so a full rebind sets the text, the
            // selected state and the listener.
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
    public void setCategory(Category category) {
        this.category = category;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.category);
        super.requestRebind();
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.selected);
        super.requestRebind();
    }

    @Override
    public void setViewModel(CategoryViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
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
        Category category = this.category;
        boolean selected = this.selected;
        // 0x9 is the category bit plus full rebind. The view model is read at click time.
        if ((dirtyFlags & 0x9L) != 0L) {
            // A null category sets the chip text to null.
            TextViewBindingAdapter.setText(this.chip, category != null ? category.getName() : null);
        }
        // 0xa is the selected bit plus full rebind. Example: setSelected(true) alone gives 0x2,
        // which passes 0xa but neither 0x9 nor 0x8, so only the selected state changes.
        if ((dirtyFlags & 0xaL) != 0L) {
            this.chip.setSelected(selected);
        }
        // Only a full rebind attaches the listener, and no later pass replaces it.
        if ((dirtyFlags & 0x8L) != 0L) {
            this.chip.setOnClickListener(chipListener);
        }
    }

    @Override
    public final void onItemClicked(int position, View view) {
        // A click before a view model is set does nothing.
        CategoryViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            // The category is also read at click time, so it is null if none has been set.
            viewModel.openCategory(this.category);
        }
    }
}
