/*
 * Shows one Address in five text views of the address_sub_item layout. setAddress stores the
 * address, sets bit 0x1 and requests a rebind. executeBindings takes and clears the flags under
 * the lock; when the address bit or the full-rebind bit is set, it writes all five texts, or
 * clears them when the address is null. Parent bindings call setAddress and then run this binding
 * within their own pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorvilia.prestashop_app.model.Address;

import app.resources.BR;

/**
 * Binds one address: the name, street, postcode and city, country and phone.
 */
public class AddressSubItemBindingImpl extends AddressSubItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no id-only views. All 6 slots (0–5) come from layout tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout mboundView0;
    private final TextView nameText;
    private final TextView addressText;
    private final TextView cityText;
    private final TextView countryText;
    private final TextView phoneText;

    // Dirty bits: 0x1 address, 0x2 full rebind
    private long mDirtyFlags = -1L;

    public AddressSubItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 6 must match slots 0 to 5, which the private constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private AddressSubItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.addressText = (TextView) bindings[2];
        this.addressText.setTag(null);
        this.cityText = (TextView) bindings[3];
        this.cityText.setTag(null);
        this.countryText = (TextView) bindings[4];
        this.countryText.setTag(null);
        this.phoneText = (TextView) bindings[5];
        this.phoneText.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit 0x2, so the first pass writes all five texts even before any
        // address is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing into them: 0x2 alone passes the 0x3 mask, and
            // the -1 start value is cleared.
            mDirtyFlags = 0x2L;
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
    public void setAddress(Address address) {
        // Example: a parent's setAddress on an already bound block leaves the flags at 0x1. 0x1 &
        // 0x3 is nonzero, so all five texts are rewritten, not only the ones that changed.
        this.address = address;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.address);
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
        Address address = this.address;
        String name = null;
        String street = null;
        String city = null;
        String country = null;
        String phone = null;
        // With no address every text is cleared.
        if ((dirtyFlags & 0x3L) != 0L && address != null) {
            // The name joins first and last name with one space, and the city line puts the
            // postcode before the city; for example, postcode 12345 and city Springfield give
            // "12345 Springfield".
            name = address.getFirstName() + " " + address.getLastName();
            street = address.getAddress1();
            city = address.getPostcode() + " " + address.getCity();
            country = address.getCountry();
            phone = address.getPhone();
        }
        // Runs even when the address is null, so the texts are set to null and cleared rather than
        // left over from an earlier address.
        if ((dirtyFlags & 0x3L) != 0L) {
            TextViewBindingAdapter.setText(this.nameText, name);
            TextViewBindingAdapter.setText(this.addressText, street);
            TextViewBindingAdapter.setText(this.cityText, city);
            TextViewBindingAdapter.setText(this.countryText, country);
            TextViewBindingAdapter.setText(this.phoneText, phone);
        }
    }
}
