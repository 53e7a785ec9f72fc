/*
 * Binds the home screen, whose only own variable is the slider height. It forwards invalidation
 * and pending checks to the included binding held in recentlyViewedBlock. setSliderHeight stores
 * the value, raises bit 0x1 and requests a rebind. executeBindings then takes and clears the flags
 * under the lock, resizes the slider container when that bit is set, and afterwards always runs
 * the included binding's pending work. The two static tables tell mapBindings which array slot
 * each view fills, and the constructor's casts must agree with them.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.resources.BR;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import shop.mobile.app.binding.HomeBinding;

/**
 * Binds the home screen. The slider height is the banner slider's height; everything else is
 * filled by the activity.
 */
public class ActivityHomeBinding extends HomeBinding {

    /**
     * Puts the item_extra_home_slider include into slot 2, under the content layout in slot 1.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by id fill slots 4 to 10. Slots 0, 1 and 3 come from layout tags.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        // 11 is the slot count, and it must match the size passed to mapBindings in the
        // constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // Index 1 is the slot of the parent LinearLayout. The include takes slot 2, and its layout
        // id tells mapBindings which layout it binds there.
        sIncludes.setIncludes(1, new String[] {"item_extra_home_slider"}, new int[] {2}, new int[] {LayoutIds.item_extra_home_slider});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.main_scrollview, 4);
        sViewsWithIds.put(ViewIds.banner_pager, 5);
        sViewsWithIds.put(ViewIds.viewPagerCountDots, 6);
        sViewsWithIds.put(ViewIds.featuredCategoryRecy, 7);
        sViewsWithIds.put(ViewIds.default_product_list, 8);
        sViewsWithIds.put(ViewIds.extra_banners, 9);
        sViewsWithIds.put(ViewIds.extra_products_slider, 10);
    }

    private final LinearLayout mboundView1;

    // Dirty bits: 0x1 slider height, 0x2 full rebind
    private long mDirtyFlags = -1L;

    public ActivityHomeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ActivityHomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is cast to SliderItemBinding because mapBindings puts the include's binding
        // object in that slot, not a view.
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[9]
                , (ViewPager) bindings[5]
                , (RecyclerView) bindings[7]
                , (LinearLayout) bindings[6]
                , (NestedScrollView) bindings[4]
                , (RecyclerView) bindings[10]
                , (RecyclerView) bindings[8]
                , (SliderItemBinding) bindings[2]
                , (RelativeLayout) bindings[3]
                , (SwipeRefreshLayout) bindings[0]
        );
        // Clearing the tags of the views found through layout tags (slots 0, 1 and 3) drops the
        // markers mapBindings used to find them.
        this.swipeRefreshLayout.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.sliderContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 replaces the all-ones start value. A full rebind therefore does not
            // set 0x1 and leaves the slider height untouched.
            mDirtyFlags = 0x2L;
        }
        // The included binding keeps its own dirty flags, so it is invalidated separately.
        this.recentlyViewedBlock.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here too, so callers wait for
        // both.
        return this.recentlyViewedBlock.hasPendingBindings();
    }

    @Override
    public void setSliderHeight(int sliderHeight) {
        this.sliderHeight = sliderHeight;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.sliderHeight);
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
        int sliderHeight = this.sliderHeight;
        // Only setSliderHeight changes the height, so a full rebind before it keeps the layout's.
        if ((dirtyFlags & 0x1L) != 0L) {
            // The height is written into the container's existing layout params, in pixels.
            // setLayoutParams is what makes the change take effect in layout. Example:
            // setSliderHeight(480) makes the container 480 px high on the next pass.
            ViewGroup.LayoutParams params = this.sliderContainer.getLayoutParams();
            params.height = sliderHeight;
            this.sliderContainer.setLayoutParams(params);
        }
        // Runs after this binding's own work on every pass, whatever bits were set.
        executeBindingsOn(this.recentlyViewedBlock);
    }
}
