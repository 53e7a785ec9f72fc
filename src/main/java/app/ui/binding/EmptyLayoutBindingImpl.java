/*
 * Turns the type and loading values into the empty layout's title, message and visibility. Each
 * setter stores its value, sets one dirty bit under the lock and asks for a rebind.
 * executeBindings later takes and clears the bits in one locked step and updates only the views
 * whose bits were set. The constructor calls invalidateAll, so the first pass sets all three views
 * even if no setter has run.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorvilia.prestashopbasemodule.constants.AppGlobals;

import app.resources.BR;
import app.resources.StringResources;

/**
 * Binds the empty layout: loading shows or hides it, and the type picks its title and message.
 */
public class EmptyLayoutBindingImpl extends EmptyLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no id-only views. All 3 slots (0–2) come from layout tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * The root LinearLayout from slot 0. Its visibility follows loading.
     */
    private final LinearLayout mboundView0;
    private final TextView titleText;
    private final TextView messageText;

    // Dirty bits: 0x1 type, 0x2 loading, 0x4 full rebind
    private long mDirtyFlags = -1L;

    public EmptyLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a three-slot array from the inflated root before the private
        // constructor casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private EmptyLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.messageText = (TextView) bindings[2];
        this.messageText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so any pending setter bits are dropped. Nothing is
            // lost, because 0x4 is in both the 0x5 and 0x6 masks and makes every branch in
            // executeBindings run.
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
    public void setType(AppGlobals.EmptyLayoutType type) {
        this.type = type;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.type);
        super.requestRebind();
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.loading);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the same lock means a setter that runs during binding sets a
        // fresh bit and gets its own rebind.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        AppGlobals.EmptyLayoutType type = this.type;
        boolean loading = this.loading;
        // Any type other than CATALOG, not just null, leaves both values null, so the texts are
        // blanked.
        String title = null;
        String message = null;

        // 0x5 is the type bit plus full rebind. A null type clears both texts.
        if ((dirtyFlags & 0x5L) != 0L && type == AppGlobals.EmptyLayoutType.CATALOG) {
            Resources resources = this.titleText.getResources();
            title = resources.getString(StringResources.noProduct);
            message = resources.getString(StringResources.noProductExp);
        }
        if ((dirtyFlags & 0x5L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(this.messageText, message);
        }
        // 0x6 is the loading bit plus full rebind. The layout shows only while loading is true.
        if ((dirtyFlags & 0x6L) != 0L) {
            // Example: after the first pass, setLoading(false) sets only 0x2. Since 0x2 & 0x5 is
            // 0, the texts are untouched; since 0x2 & 0x6 is 2, the layout is set to GONE.
            this.mboundView0.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }
}
