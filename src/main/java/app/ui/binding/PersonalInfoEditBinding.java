/*
 * Binds the customer profile edit layout in two steps. setData and setHandler store their value,
 * set a dirty bit under the object's lock and request a rebind. executeBindings later takes and
 * clears the bits, reads the form once, and writes texts, visibilities and check states. Clicks on
 * the birth date, profile image and save button go through ClickHandler objects with ids 1 to 3
 * into onItemClicked, which calls the handler read at click time. The password toggle forwards its
 * checked state through its own listener.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.lorvilia.prestashop_app.model.CustomerForm;
import com.lorvilia.prestashop_app.model.CustomerDetails;

import app.cart.CustomerProfileEditor;
import app.resources.BR;
import app.store.shop.databinding.CustomerProfileBinding;
import app.ui.listeners.ClickHandler;

/**
 * Binds the personal information form: the customer's details fill the inputs, the form data
 * decides which optional fields show, and the birth date, profile image, save button and password
 * toggle go to the CustomerProfileEditor.
 */
public class PersonalInfoEditBinding extends CustomerProfileBinding implements ClickHandler.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no id-only views. All 25 slots (0–24) come from layout tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final FrameLayout mboundView0;
    /**
     * Slots 11 and 12 are held here. They receive listeners only and never get data.
     */
    private final MaterialButton saveButton;
    private final CheckBox passwordToggle;
    /**
     * These listeners are built once in the constructor and attached only on a full rebind. None
     * of them captures the handler, so a later setHandler needs no rewiring.
     */
    private final View.OnClickListener dateOfBirthListener;
    private final View.OnClickListener profileImageListener;
    private final View.OnClickListener saveListener;
    private final CompoundButton.OnCheckedChangeListener passwordToggleListener;

    // Dirty bits: 0x1 data, 0x2 handler, 0x4 full rebind
    private long mDirtyFlags = -1L;

    public PersonalInfoEditBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private PersonalInfoEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the base constructor's parameter order. Swapping two slots
        // of the same type still compiles but binds the wrong views.
        super(bindingComponent, root, 0
                , (TextInputEditText) bindings[1]
                , (TextInputEditText) bindings[2]
                , (TextInputEditText) bindings[3]
                , (TextInputEditText) bindings[4]
                , (TextInputEditText) bindings[5]
                , (TextInputEditText) bindings[6]
                , (TextInputEditText) bindings[13]
                , (TextInputEditText) bindings[14]
                , (TextInputEditText) bindings[15]
                , (RadioGroup) bindings[16]
                , (LinearLayout) bindings[17]
                , (AppCompatSpinner) bindings[18]
                , (AppCompatSpinner) bindings[7]
                , (CheckBox) bindings[8]
                , (CheckBox) bindings[9]
                , (CheckBox) bindings[19]
                , (TextView) bindings[20]
                , (ImageView) bindings[10]
                , (TextView) bindings[21]
                , (LinearLayout) bindings[22]
                , (LinearLayout) bindings[23]
        );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Mapping tags are cleared only on views that this class binds or wires. The other base
        // views are left as mapped.
        this.firstName.setTag(null);
        this.lastName.setTag(null);
        this.email.setTag(null);
        this.dateOfBirth.setTag(null);
        this.businessName.setTag(null);
        this.mobileNumber.setTag(null);
        this.customerTypeSpinner.setTag(null);
        this.newsletterCheckbox.setTag(null);
        this.optinCheckbox.setTag(null);
        this.profileImage.setTag(null);
        this.saveButton = (MaterialButton) bindings[11];
        this.saveButton.setTag(null);
        this.passwordToggle = (CheckBox) bindings[12];
        this.passwordToggle.setTag(null);
        setRootTag(root);
        // The ids are the cases that onItemClicked switches on.
        dateOfBirthListener = new ClickHandler(this, 1);
        profileImageListener = new ClickHandler(this, 2);
        saveListener = new ClickHandler(this, 3);
        // ClickHandler reports only an id and a view, so the checked state needs this separate
        // listener.
        passwordToggleListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Read at change time; with no handler the toggle does nothing.
                CustomerProfileEditor handler = PersonalInfoEditBinding.this.handler;
                if (handler != null) {
                    // isChecked is passed on as given. The binding keeps no copy of the toggle's
                    // state.
                    handler.togglePasswordVisibility(buttonView, isChecked);
                }
            }
        };
        // The first pass therefore fills the inputs and attaches all four listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment replaces the initial all-ones value and is enough here: 0x4 is in
            // both masks of executeBindings, so any pending bits are covered.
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
    public void setData(CustomerForm data) {
        // The form is not observed, so later changes inside it show only after another setData or
        // invalidateAll.
        this.data = data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setHandler(CustomerProfileEditor handler) {
        // Bit 0x2 is in no mask of executeBindings. The new handler still takes effect because the
        // listeners read this field when an event arrives.
        this.handler = handler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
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
            // The bits are taken and cleared under the lock, so a setter running during the pass
            // marks them again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CustomerForm data = this.data;
        CustomerDetails customer = null;
        boolean businessNameEnabled = false;
        boolean customerTypeEnabled = false;
        boolean mobileEnabled = false;
        boolean emailEnabled = false;
        String firstName = null;
        String lastName = null;
        String email = null;
        String birthday = null;
        String businessName = null;
        String mobile = null;
        boolean newsletter = false;
        boolean optin = false;

        // 0x5 is the data bit plus full rebind. With no data the inputs are cleared and the
        // optional fields hidden.
        if ((dirtyFlags & 0x5L) != 0L && data != null) {
            businessNameEnabled = data.isDisplayBusinessField();
            customerTypeEnabled = data.isDisplayCustomerTypeField();
            mobileEnabled = data.isDisplayMobileField();
            emailEnabled = data.isDisplayEmailField();
            // A form with null customer details still applies its display flags, while every input
            // is cleared and both check boxes are unticked.
            customer = data.getCustomerDetails();
        }
        // customer is non-null only when the block above ran with a form, so this step needs no
        // flag test of its own.
        if (customer != null) {
            firstName = customer.getFirstName();
            lastName = customer.getLastName();
            email = customer.getEmail();
            birthday = customer.getBirthday();
            businessName = customer.getBusinessName();
            mobile = customer.getMobile();
            newsletter = customer.isNewsletter();
            optin = customer.isOptin();
        }
        if ((dirtyFlags & 0x5L) != 0L) {
            TextViewBindingAdapter.setText(this.firstName, firstName);
            TextViewBindingAdapter.setText(this.lastName, lastName);
            TextViewBindingAdapter.setText(this.email, email);
            // Hiding an input does not clear it. The text is set first in either case.
            this.email.setVisibility(emailEnabled ? View.VISIBLE : View.GONE);
            TextViewBindingAdapter.setText(this.dateOfBirth, birthday);
            TextViewBindingAdapter.setText(this.businessName, businessName);
            this.businessName.setVisibility(businessNameEnabled ? View.VISIBLE : View.GONE);
            TextViewBindingAdapter.setText(this.mobileNumber, mobile);
            this.mobileNumber.setVisibility(mobileEnabled ? View.VISIBLE : View.GONE);
            // Only visibility is bound for the spinner. No selection is set here.
            this.customerTypeSpinner.setVisibility(customerTypeEnabled ? View.VISIBLE : View.GONE);
            // Every data pass overwrites both boxes with the customer's stored values, replacing
            // any tick the user has not saved.
            this.newsletterCheckbox.setChecked(newsletter);
            this.optinCheckbox.setChecked(optin);
        }
        // Listeners are attached only on a full rebind. They read the handler at click time.
        if ((dirtyFlags & 0x4L) != 0L) {
            // A data-only pass skips these calls, and the listeners attached on the first pass
            // stay in place.
            this.dateOfBirth.setOnClickListener(dateOfBirthListener);
            this.profileImage.setOnClickListener(profileImageListener);
            this.saveButton.setOnClickListener(saveListener);
            this.passwordToggle.setOnCheckedChangeListener(passwordToggleListener);
        }
    }

    @Override
    public final void onItemClicked(int position, View view) {
        // Clicks made while no handler is set do nothing.
        CustomerProfileEditor handler = this.handler;
        if (handler == null) {
            return;
        }
        // Ids 1 to 3 match the ClickHandlers made in the constructor. Any other id falls through
        // the switch and does nothing.
        switch (position) {
            case 1:
                handler.showDatePicker();
                break;
            case 2:
                handler.showImageSourceDialog();
                break;
            case 3:
                handler.saveProfile();
                break;
        }
    }
}
