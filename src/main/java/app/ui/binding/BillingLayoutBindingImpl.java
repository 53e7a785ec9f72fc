/*
 * Binds a billing step layout that shows a billing address and a shipping address, each through
 * its own included address sub-item binding. setBillingAddress and setShippingAddress store the
 * address, set a dirty bit under the lock and request a rebind. executeBindings then reads and
 * clears all bits at once and pushes each address into its included binding. Changes reported by
 * the included bindings arrive through onFieldChange as bits 1 and 2. hasPendingBindings and
 * invalidateAll also reach into both included bindings, because their dirty state is separate from
 * this one.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorvilia.prestashop_app.model.Address;

import app.resources.BR;
import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * invoiceAddressItem and deliveryAddressItem share one sub-item layout; which address each one
 * shows is decided only in executeBindings.
 */
public class BillingLayoutBindingImpl extends BillingLayoutBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 5 through 16; mapBindings fills those slots by id and fills the rest
     * from layout tags and includes.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * -1 sets every bit, so the binding counts as pending from the start. The constructor's
     * invalidateAll then replaces this with 16.
     */
    private long dirtyFlags = -1;

    static {
        // There are 17 slots: the root, two containers, two included sub-item bindings and twelve
        // views found by id.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(17);
        // The include inside container slot 1 goes to slot 3, and the one inside slot 2 goes to
        // slot 4. Both use the same sub-item layout.
        includedLayouts.setIncludes(1, new String[]{"address_sub_item"}, new int[]{3}, new int[]{LayoutIds.address_sub_item});
        includedLayouts.setIncludes(2, new String[]{"address_sub_item"}, new int[]{4}, new int[]{LayoutIds.address_sub_item});
        sIncludes = includedLayouts;
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(ViewIds.card, 5);
        sparseIntArray.put(ViewIds.tv, 6);
        sparseIntArray.put(ViewIds.view1, 7);
        sparseIntArray.put(ViewIds.shipping_address_layout, 8);
        sparseIntArray.put(ViewIds.tv1, 9);
        sparseIntArray.put(ViewIds.go_to_address, 10);
        sparseIntArray.put(ViewIds.go_to_address_bil, 11);
        sparseIntArray.put(ViewIds.view2, 12);
        sparseIntArray.put(ViewIds.differentAddress, 13);
        sparseIntArray.put(ViewIds.add_new_Address_button, 14);
        sparseIntArray.put(ViewIds.add_invoice_address, 15);
        sparseIntArray.put(ViewIds.address_continue, 16);
    }

    public BillingLayoutBindingImpl(DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the view tree once and returns the 17-slot array that the private
        // constructor casts into the base class fields.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 17, sIncludes, sViewsWithIds));
    }

    private BillingLayoutBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Two observed local fields. onFieldChange sends id 0 to onChangeBillingItem and id 1 to
        // onChangeShippingItem.
        super(bindingComponent, view, 2, (TextView) bindings[15], (TextView) bindings[14], (Button) bindings[16], (AddressSubItemBinding) bindings[3], (RelativeLayout) bindings[0], (CardView) bindings[5], (CheckBox) bindings[13], (TextView) bindings[10], (TextView) bindings[11], (AddressSubItemBinding) bindings[4], (LinearLayout) bindings[2], (LinearLayout) bindings[1], (LinearLayout) bindings[8], (TextView) bindings[6], (TextView) bindings[9], (View) bindings[7], (View) bindings[12]);
        // The root and both containers were found through layout tags. Those tags are cleared
        // here, and setRootTag then stores this binding on the root.
        this.itemLayout.setTag(null);
        this.invoiceAddressLayout.setTag(null);
        this.deliveryAddressLayout.setTag(null);
        setRootTag(view);
        // Sets bit 16, so the first executeBindings pushes both addresses into the sub-items even
        // while both are still null.
        invalidateAll();
    }

    private boolean onChangeBillingItem(AddressSubItemBinding addressSubItemBinding, int fieldId) {
        // Only an all-fields change of the included binding marks this binding dirty.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Same as onChangeBillingItem but sets bit 2. Neither bit 1 nor bit 2 is in mask 20 or 24, so
     * these bits trigger no setAddress call, though the pass they cause still flushes both
     * included bindings.
     */
    private boolean onChangeShippingItem(AddressSubItemBinding addressSubItemBinding, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // Dirty bits: 1 and 2 mean an included item changed, 4 means the shipping address was set,
        // 8 the billing address, and 16 a full invalidate. Mask 20 = 4|16 and mask 24 = 8|16, so
        // an invalidate pushes both addresses.
        long flags;
        // Reading and clearing under one lock means a bit set by a setter after this point is kept
        // for the next pass rather than lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Fields are copied into locals, so a setter that runs during this pass changes the field
        // but not the value used here.
        Address shippingAddress = this.shippingAddress;
        Address billingAddress = this.billingAddress;
        // Worked case: flags 8 gives 8 & 24 = 8 and 8 & 20 = 0, so only the invoice item is
        // updated. Flags 4 gives 4 & 20 = 4 and 4 & 24 = 0, so only the delivery item is updated.
        long shippingFlags = flags & 20;
        if ((flags & 24) != 0) {
            // The billing address goes to invoiceAddressItem and the shipping address to
            // deliveryAddressItem.
            this.invoiceAddressItem.setAddress(billingAddress);
        }
        if (shippingFlags != 0) {
            this.deliveryAddressItem.setAddress(shippingAddress);
        }
        // Both included bindings are executed on every pass, even when no address bit is set, so
        // their own pending work is flushed here.
        ViewDataBinding.executeBindingsOn(this.invoiceAddressItem);
        ViewDataBinding.executeBindingsOn(this.deliveryAddressItem);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work inside an included binding does not set bits here, so each one is asked
        // directly.
        if (this.invoiceAddressItem.hasPendingBindings()) {
            return true;
        }
        if (this.deliveryAddressItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; bit 16 alone is enough for both address masks in
            // executeBindings.
            this.dirtyFlags = 16;
        }
        // Each included binding keeps its own dirty bits, so it has to be invalidated separately
        // from this binding.
        this.invoiceAddressItem.invalidateAll();
        this.deliveryAddressItem.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any local field id other than 0 or 1 returns false, which tells ViewDataBinding that no
        // rebind is needed.
        if (localFieldId == 0) {
            return onChangeBillingItem((AddressSubItemBinding) object, fieldId);
        }
        if (localFieldId != 1) {
            return false;
        }
        return onChangeShippingItem((AddressSubItemBinding) object, fieldId);
    }

    @Override
    public void setBillingAddress(Address address) {
        this.billingAddress = address;
        synchronized (this) {
            // Bit 8 is picked up by mask 24 in executeBindings.
            this.dirtyFlags |= 8;
        }
        // notifyPropertyChanged informs listeners of this binding's billingAddress property.
        // requestRebind only schedules executeBindings, so the views change in a later pass, not
        // here.
        notifyPropertyChanged(BR.billingAddress);
        super.requestRebind();
    }

    @Override
    public void setShippingAddress(Address address) {
        this.shippingAddress = address;
        synchronized (this) {
            // Bit 4 is picked up by mask 20 in executeBindings.
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.shippingAddress);
        super.requestRebind();
    }
}
