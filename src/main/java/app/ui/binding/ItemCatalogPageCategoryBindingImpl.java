/*
 * Binds one catalog category row whose root view is itself the name TextView. executeBindings
 * writes the category's name on a category change or a full rebind, and attaches the single
 * ClickHandler only on a full rebind. A click comes back through onItemClicked, which asks the
 * CategoryViewModel to open the stored category. Each setter stores its value, raises a bit under
 * the lock and requests a rebind. No field is observed, so edits inside an existing Category show
 * only after setCategory runs again.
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
import app.shop.core.binding.ItemCatalogPageCategoryBinding;
import app.ui.listeners.ClickHandler;

/**
 * Binds a category row of the catalog page: its name, and a click that opens it through the view
 * model.
 */
public class ItemCatalogPageCategoryBindingImpl extends ItemCatalogPageCategoryBinding implements ClickHandler.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final TextView categoryName;
    private final View.OnClickListener categoryListener;

    // Dirty bits: 0x1 category, 0x2 view model, 0x4 full rebind
    private long mDirtyFlags = -1L;

    public ItemCatalogPageCategoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        // A single slot: the root itself is the bound TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ItemCatalogPageCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields, which is why onFieldChange returns false for every id.
        super(bindingComponent, root, 0);
        this.categoryName = (TextView) bindings[0];
        // Clears the tag that mapBindings used to locate this slot.
        this.categoryName.setTag(null);
        setRootTag(root);
        categoryListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites pending bits; nothing is lost, because 0x4 is in every mask
            // executeBindings tests.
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
    public void setCategory(Category category) {
        // Stored before the bit is raised, so the pass that sees 0x1 reads this category.
        this.category = category;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.category);
        super.requestRebind();
    }

    @Override
    public void setViewModel(CategoryViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x2 is in no mask of executeBindings, so setting the view model alone redraws
            // nothing.
            mDirtyFlags |= 0x2L;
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
        // 0x5 is the category bit plus full rebind. The view model is read at click time.
        if ((dirtyFlags & 0x5L) != 0L) {
            // A null category clears the text.
            TextViewBindingAdapter.setText(this.categoryName, category != null ? category.getName() : null);
        }
        if ((dirtyFlags & 0x4L) != 0L) {
            this.categoryName.setOnClickListener(categoryListener);
        }
    }

    @Override
    public final void onItemClicked(int position, View view) {
        // A click before a view model is set does nothing.
        CategoryViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            // The category is read at click time, so the click uses the one set last, even before
            // its rebind has run.
            viewModel.openCategory(this.category);
        }
    }
}
