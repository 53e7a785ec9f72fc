/*
 * Connects the review form's submit button to a ProductActionsHandler through data binding. The
 * constructor maps the inflated views into a seven-slot array, clears their tags and calls
 * invalidateAll, which sets the dirty bit that executeBindings uses to attach the click listener.
 * Clicks reach onItemClicked, which forwards them to whichever handler setViewModel last stored.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.resources.BR;
import app.resources.ViewIds;
import app.ui.listeners.ClickHandler;
import app.cart.ProductActionsHandler;

public class ReviewFormBindingImpl extends ReviewFormBinding implements ClickHandler.ClickListener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding-array slots 2 to 6. Slot 0, the root scroll view, and slot 1, the
     * submit button, are not listed here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 2 means the click listener needs attaching and bit 1 means the view model changed. The
     * starting value -1 has every bit set until the constructor's invalidateAll replaces it with
     * 2.
     */
    private long dirtyFlags = -1;
    private final NestedScrollView scrollView;
    private final View.OnClickListener submitClickListener;

    static {
        sViewsWithIds.put(ViewIds.ratingBar1, 2);
        sViewsWithIds.put(ViewIds.title, 3);
        sViewsWithIds.put(ViewIds.error_title, 4);
        sViewsWithIds.put(ViewIds.comment, 5);
        sViewsWithIds.put(ViewIds.error_comment, 6);
    }

    public ReviewFormBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private ReviewFormBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (EditText) bindings[5], (TextView) bindings[6], (TextView) bindings[4], (RatingBar) bindings[2], (MaterialButton) bindings[1], (EditText) bindings[3]);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.submitButton.setTag(null);
        setRootTag(view);
        this.submitClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long flags;
        // The flags are read and cleared under one lock, so a flag set after this point is kept
        // for the next pass.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bit 1 is never tested, so setViewModel alone changes no view. For example, invalidateAll
        // followed by setViewModel leaves flags 3, and 3 & 2 = 2 attaches the listener; a later
        // setViewModel leaves flags 1 and skips this step.
        if ((flags & 2) != 0) {
            this.submitButton.setOnClickListener(this.submitClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change triggers a rebind.
        return false;
    }

    @Override
    public final void onItemClicked(int id, View view) {
        // The handler is read when the click happens, so a handler set later is used without a
        // rebind. A click made before any handler is set does nothing.
        ProductActionsHandler productActionsHandler = this.viewModel;
        if (productActionsHandler != null) {
            productActionsHandler.submitReviewForm();
        }
    }

    @Override
    public void setViewModel(ProductActionsHandler productActionsHandler) {
        this.viewModel = productActionsHandler;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }
}
