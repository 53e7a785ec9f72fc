/*
 * Binds the guest account form used in checkout. Nine views are mapped by id and passed to
 * AddressFormBinding. Two click handlers route clicks on the birth date field and the save button
 * back to onItemClicked. The address and view model setters only store the value, mark a bit and
 * request a rebind. executeBindings writes no form values; on a full rebind it only attaches the
 * two listeners. The real work happens at click time, when the current view model is asked to show
 * the date picker or submit the registration.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.lorvilia.prestashop_app.model.CustomerForm;

import app.cart.GuestAccountViewModel;
import app.resources.BR;
import app.resources.ViewIds;
import app.ui.listeners.ClickHandler;

/**
 * Binding of the guest_account_activity layout, the customer form of checkout. Its fields are
 * those of AddressFormBinding; optionGroup is the gender.
 */
public class GuestAccountActivityBinding extends AddressFormBinding implements ClickHandler.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id fill slots 1 to 9. Slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These slot numbers must match the casts in the private constructor; for example,
        // radioGroup sits in slot 8 and is cast to RadioGroup.
        sViewsWithIds.put(ViewIds.dob, 1);
        sViewsWithIds.put(ViewIds.email, 2);
        sViewsWithIds.put(ViewIds.fname, 3);
        sViewsWithIds.put(ViewIds.lname, 4);
        sViewsWithIds.put(ViewIds.newsletter, 5);
        sViewsWithIds.put(ViewIds.optin, 6);
        sViewsWithIds.put(ViewIds.password, 7);
        sViewsWithIds.put(ViewIds.radioGroup, 8);
        sViewsWithIds.put(ViewIds.save_button, 9);
    }

    /**
     * Both listeners are built once, with ids 1 and 2, which are the ids that onItemClicked
     * branches on.
     */
    private final View.OnClickListener dateClickListener;
    private final View.OnClickListener saveClickListener;

    // Dirty bits: 0x1 addressViewModel, 0x2 address, 0x4 full rebind
    private long mDirtyFlags = -1L;

    public GuestAccountActivityBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private GuestAccountActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass exposes these views, including birthDateField and saveButton used below,
        // so this order must match its parameter list.
        super(bindingComponent, root, 0
                , (EditText) bindings[1]
                , (EditText) bindings[2]
                , (EditText) bindings[3]
                , (EditText) bindings[4]
                , (CheckBox) bindings[5]
                , (CheckBox) bindings[6]
                , (EditText) bindings[7]
                , (RadioGroup) bindings[8]
                , (MaterialButton) bindings[9]
        );
        setRootTag(root);
        this.dateClickListener = new ClickHandler(this, 1);
        this.saveClickListener = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
    public void setAddress(CustomerForm address) {
        this.address = address;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.address);
        super.requestRebind();
    }

    @Override
    public void setAddressViewModel(GuestAccountViewModel addressViewModel) {
        this.addressViewModel = addressViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.addressViewModel);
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
        // 0x4 is the only bit tested, so only a full rebind attaches the listeners, and later
        // setter calls leave them as they are.
        if ((dirtyFlags & 0x4L) != 0) {
            this.birthDateField.setOnClickListener(this.dateClickListener);
            this.saveButton.setOnClickListener(this.saveClickListener);
        }
    }

    /**
     * Position 1 is the birth date field, which opens the date picker; position 2 is the save
     * button.
     */
    @Override
    public final void onItemClicked(int id, View view) {
        GuestAccountViewModel viewModel = this.addressViewModel;
        // Clicks that arrive before a view model is set are ignored.
        if (viewModel == null) {
            return;
        }
        // Any id other than 1 submits the form, passing the clicked view, which for id 2 is the
        // save button.
        if (id == 1) {
            viewModel.showDatePicker();
        } else {
            viewModel.submitRegistration(view);
        }
    }
}
