/*
 * Builds the delivery method binding by mapping seven views from the inflated root and passing
 * them to the superclass in its parameter order. The id table is filled once in a static block,
 * before any instance maps views. With no variables, a rebind only clears the dirty flag:
 * invalidateAll sets it to 1 and executeBindings resets it to 0.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds;

public class FragmentCheckoutDeliveryMethodBindingImpl extends FragmentCheckoutDeliveryMethodBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 1 through 6. Slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, so hasPendingBindings is true even before invalidateAll runs.
     */
    private long dirtyFlags = -1;

    static {
        // Example: the view with id shippings lands in slot 3, which the constructor casts to
        // RecyclerView and passes as carrierList.
        sViewsWithIds.put(ViewIds.tv, 1);
        sViewsWithIds.put(ViewIds.view1, 2);
        sViewsWithIds.put(ViewIds.shippings, 3);
        sViewsWithIds.put(ViewIds.label, 4);
        sViewsWithIds.put(ViewIds.message, 5);
        sViewsWithIds.put(ViewIds.shipping_continue, 6);
    }

    public FragmentCheckoutDeliveryMethodBindingImpl(DataBindingComponent bindingComponent, View view) {
        // There are 7 slots: the root plus six ids.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private FragmentCheckoutDeliveryMethodBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Cast indexes must match the slots in sViewsWithIds. rootLayout is slot 0.
        super(bindingComponent, view, 0, (RelativeLayout) bindings[0], (TextView) bindings[4], (EditText) bindings[5], (AppCompatButton) bindings[6], (RecyclerView) bindings[3], (TextView) bindings[1], (View) bindings[2]);
        // Only the root's tag is cleared, since the other six views are found by id.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True only between invalidateAll and the next executeBindings.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because there are no variables to track.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
