/*
 * Binds one featured category cell to its icon and name. setCategory and setViewModel store their
 * value, set a dirty bit and schedule a rebind. executeBindings reads the category once and writes
 * both views together, and on a full rebind it attaches the click listener to the root layout. A
 * click reads the view model and category at the moment of the click, so the view model needs no
 * rebind to take effect.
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

import com.lorvilia.prestashop_app.model.Category;
import com.lorvilia.prestashopbasemodule.helper.ImageBindingAdapter;

import app.cart.CategoryViewModel;
import app.resources.BR;
import app.ui.listeners.ClickHandler;

/**
 * Binds a category of the home category strip: its icon and name, and a click that opens it
 * through the view model.
 */
public class ItemHomeFeaturedCategoryBindingImpl extends ItemHomeFeaturedCategoryBinding implements ClickHandler.ClickListener {

    /**
     * Null because the layout includes no other binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no id-only views. All 3 slots (0–2) come from layout tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout mboundView0;
    private final ImageView categoryImage;
    private final TextView categoryName;
    /**
     * Created once and attached to the root layout, not to the image or text, so the whole cell is
     * the click target.
     */
    private final View.OnClickListener categoryListener;

    // Dirty bits: 0x1 category, 0x2 view model, 0x4 full rebind
    private long mDirtyFlags = -1L;

    public ItemHomeFeaturedCategoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 3 is the number of view slots that mapBindings fills: the root, the image and the
        // name.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemHomeFeaturedCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are watched, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.categoryImage = (ImageView) bindings[1];
        this.categoryImage.setTag(null);
        this.categoryName = (TextView) bindings[2];
        this.categoryName.setTag(null);
        // Stores this binding on the root view so the data binding library can find it from the
        // view.
        setRootTag(root);
        categoryListener = new ClickHandler(this, 1);
        // Schedules a full first pass so the listener is attached even if no setter is ever
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits; 0x4 is in every mask executeBindings tests, so nothing is
            // skipped.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Also true when only the view model bit is set, though that bit alone binds nothing.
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
        // A burst of setter calls collapses into a single pass of executeBindings.
        super.requestRebind();
    }

    @Override
    public void setViewModel(CategoryViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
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
            // Read and cleared together under the lock, so a setter running during the pass is
            // bound in the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once so the icon and name come from the same category even if setCategory runs
        // during the pass.
        Category category = this.category;
        String icon = null;
        String name = null;
        // 0x5 is the category bit plus full rebind. The view model is read at click time.
        if ((dirtyFlags & 0x5L) != 0L && category != null) {
            // Only reached when the category bit or a full rebind is set; otherwise icon and name
            // stay null and are not used.
            icon = category.getImgIcon();
            name = category.getName();
        }
        // Tested apart from the null check, so a null category still writes, clearing the icon and
        // name left by an earlier category.
        if ((dirtyFlags & 0x5L) != 0L) {
            // Both trailing arguments are null, so whatever ImageBindingAdapter does with them is
            // left to its own handling of null.
            ImageBindingAdapter.loadImage(this.categoryImage, icon, null, null);
            TextViewBindingAdapter.setText(this.categoryName, name);
        }
        if ((dirtyFlags & 0x4L) != 0L) {
            // Attached only on a full rebind; later setCategory calls keep the same listener.
            this.mboundView0.setOnClickListener(categoryListener);
        }
    }

    @Override
    public final void onItemClicked(int position, View view) {
        // A click before a view model is set does nothing.
        CategoryViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            // The category is read at click time and may be null if none was set.
            viewModel.openCategory(this.category);
        }
    }
}
