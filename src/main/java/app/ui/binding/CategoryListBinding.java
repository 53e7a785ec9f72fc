/*
 * Concrete binding for the catalog screen. It places the ten mapped views, including the included
 * empty-state layout, into its parent's fields and turns loading and view-model changes into UI
 * work. Setters set bits in dirtyFlags and request a rebind. executeBindings then takes and clears
 * those bits under the lock, applies only the work they select and finally runs the nested empty
 * layout's bindings. Clicks on the add button go to the view model's onClick.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorvilia.prestashopbasemodule.constants.AppGlobals;

import app.resources.BR;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.cart.CatalogViewModel;
import app.ui.listeners.ClickHandler;

public class CategoryListBinding extends CatalogFragmentBinding implements ClickHandler.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    private final RelativeLayout rootLayout;

    private final FloatingActionButton addButton;

    private final View.OnClickListener addButtonClick;

    /**
     * Bits: 0x1 the nested empty layout changed, 0x2 the view model was set, 0x4 loading was set,
     * 0x8 full invalidation. Always read and written inside synchronized (this).
     */
    private long dirtyFlags;

    public CategoryListBinding(DataBindingComponent bindingComponent, View root) {

        // mapBindings returns a 10-slot array. Slot 0 is the root layout, 1 the add button, 2 the
        // included empty layout binding, and 3 to 9 the views listed in sViewsWithIds.
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(
                        bindingComponent,
                        root,
                        10,
                        sIncludes,
                        sViewsWithIds
                ));
    }

    private CategoryListBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {

        // The 1 is the number of observable local fields; the nested empty layout is handled as
        // field 0 in onFieldChange.
        super(
                bindingComponent,
                root,
                1,

                (FrameLayout)     bindings[8],
                (EmptyLayoutBinding)   bindings[2],
                (ProgressBar)         bindings[7],
                (RelativeLayout)           bindings[3],
                (RecyclerView)              bindings[6],
                (ProgressBar)         bindings[9],
                (RecyclerView)     bindings[5],
                (HorizontalScrollView) bindings[4]
        );

        // -1 sets every bit until invalidateAll below replaces it with 0x8.
        this.dirtyFlags = -1;
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.addButton = (FloatingActionButton) bindings[1];
        this.addButton.setTag(null);

        setRootTag(root);

        this.addButtonClick = new ClickHandler(this, 1);
        // Queues the first full bind by setting 0x8, invalidating the empty layout and requesting
        // a rebind.
        invalidateAll();
    }

    /**
     * Only BR._all is handled. Any other field id returns false, meaning no rebind.
     */
    private boolean onEmptyLayoutChanged(EmptyLayoutBinding layout, int fieldId) {
        // Setting 0x1 makes hasPendingBindings true until the next executeBindings clears it.
        if (fieldId == BR._all) {
            synchronized(this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean loading;

        synchronized (this) {
            // Copy and clear under the lock, so a bit set by a setter while binding runs is kept
            // for the next pass instead of lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        loading = this.loading;

        // Only invalidateAll sets 0x8, so the empty-layout type and the click listener are applied
        // once per full invalidation, not on each loading change.
        if ((dirtyFlags & 0x8L) != 0) {
            this.emptyLayout.setType(AppGlobals.EmptyLayoutType.CATALOG);
            this.addButton.setOnClickListener(addButtonClick);
        }

        // 0xC is 0x4 | 0x8, so loading is pushed after setLoading or a full invalidation. Example:
        // after setLoading(true) the flags are 0x4; 0x4 & 0x8 is 0 but 0x4 & 0xC is 4, so only
        // setLoading(true) on the empty layout runs.
        if ((dirtyFlags & 0xCL) != 0) {
            this.emptyLayout.setLoading(loading);
        }
        // Runs on every pass, after this binding has set the nested layout's values.
        executeBindingsOn(this.emptyLayout);
    }



    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {

            if (this.dirtyFlags != 0) return true;
        }

        if (this.emptyLayout.hasPendingBindings()) return true;

        return false;

    }

    @Override
    public void invalidateAll() {

        synchronized (this) {

            // Assigns rather than ORs, so earlier bits are dropped. 0x8 alone still reapplies
            // loading because the 0xC test covers it.
            this.dirtyFlags = 0x8L;
        }

        this.emptyLayout.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        switch (localFieldId) {

            case 0: return this.onEmptyLayoutChanged(
                    (EmptyLayoutBinding) object,
                    fieldId
            );

            default: return false;

        }
    }

    @Override
    public final void onItemClicked(int index, View view) {

        // A single read into a local means the null check and the call use the same reference. A
        // null view model makes the click do nothing.
        CatalogViewModel viewModel = this.mViewModel;
        if (viewModel != null) viewModel.onClick(view);
    }

    @Override
    public void setLoading(boolean loading) {

        this.loading = loading;

        synchronized (this) {

            this.dirtyFlags |= 0x4L;
        }

        this.notifyPropertyChanged(BR.loading);
        super.requestRebind();
    }

    @Override
    public void setViewModel(CatalogViewModel viewModel) {

        this.mViewModel = viewModel;

        synchronized (this) {

            // onItemClicked reads mViewModel when the click happens, so storing it is enough for
            // later clicks to reach it.
            this.dirtyFlags |= 0x2L;
        }

        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    static {

        // Ten slots match the mapBindings size. Only layout 0, the root, has an include:
        // empty_layout placed in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);

        sIncludes.setIncludes(
                0,
                new String[] {"empty_layout"},
                new int[]     {2},
                new int[]     {LayoutIds.empty_layout}
        );

        sViewsWithIds = new SparseIntArray();

        // Slots 3 to 9 hold the views the private constructor casts and passes to the parent in
        // the order it expects.
        sViewsWithIds.put(ViewIds.main_layout,              3);
        sViewsWithIds.put(ViewIds.sub_category_layout,      4);
        sViewsWithIds.put(ViewIds.sub_categories_recycler,  5);
        sViewsWithIds.put(ViewIds.products_recycler_view,   6);
        sViewsWithIds.put(ViewIds.load_more_progress_bar,   7);
        sViewsWithIds.put(ViewIds.container,                8);
        sViewsWithIds.put(ViewIds.progress_bar,             9);
    }


}
