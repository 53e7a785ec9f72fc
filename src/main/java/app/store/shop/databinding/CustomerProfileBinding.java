/*
 * Declares the typed binding for the customer profile form. The subclass constructor hands over
 * every view of the form, and each is kept in a public final field so callers can read input or
 * toggle visibility directly. setData and setHandler, which the subclass implements, supply the
 * form's CustomerForm values and the CustomerProfileEditor that acts on it. getData returns
 * whatever data was last set.
 */
package app.store.shop.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.lorvilia.prestashop_app.model.CustomerForm;

import app.cart.CustomerProfileEditor;

/**
 * Base for the personal_info_edit form: the customer's details, the password change fields, the
 * consent check boxes and the profile image, driven by the form's CustomerForm data and a
 * CustomerProfileEditor.
 */
public abstract class CustomerProfileBinding extends ViewDataBinding {
    /**
     * These identity fields are plain views with no state of their own here; reading or checking
     * their text is left to whoever holds the binding.
     */
    public final TextInputEditText firstName;
    public final TextInputEditText lastName;
    public final TextInputEditText email;
    public final TextInputEditText dateOfBirth;
    public final TextInputEditText businessName;
    public final TextInputEditText mobileNumber;
    /**
     * There are three separate password inputs, and nothing here compares newPassword with
     * confirmPassword.
     */
    public final TextInputEditText password;
    public final TextInputEditText newPassword;
    public final TextInputEditText confirmPassword;
    /**
     * A single RadioGroup holds the gender choices, so one selection at a time is enforced by the
     * group itself.
     */
    public final RadioGroup genderGroup;
    /**
     * The country spinner sits inside countryLayout, so hiding the layout hides the spinner with
     * it.
     */
    public final LinearLayout countryLayout;
    public final AppCompatSpinner countrySpinner;
    public final AppCompatSpinner customerTypeSpinner;
    /**
     * These three consent boxes are independent, and their checked state is not stored in any
     * field here.
     */
    public final CheckBox newsletterCheckbox;
    public final CheckBox optinCheckbox;
    public final CheckBox termsCheckbox;
    public final TextView consentText;
    public final ImageView profileImage;
    public final TextView readOnlyNotice;
    /**
     * These two layouts are kept apart so that a caller can show one and hide the other while data
     * loads.
     */
    public final LinearLayout contentLayout;
    public final LinearLayout progressLayout;

    /**
     * Held for the subclass, which fills it in setData. Until then it is null, and getData returns
     * null.
     */
    protected CustomerForm data;
    protected CustomerProfileEditor handler;

    /**
     * The subclass must pass the views in exactly this order. Several neighbours share a type, for
     * example the nine TextInputEditText fields and the two spinners, so swapping two of them
     * still compiles but silently wires the wrong view.
     */
    protected CustomerProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     TextInputEditText firstName, TextInputEditText lastName,
                                     TextInputEditText email, TextInputEditText dateOfBirth,
                                     TextInputEditText businessName, TextInputEditText mobileNumber,
                                     TextInputEditText password, TextInputEditText newPassword,
                                     TextInputEditText confirmPassword, RadioGroup genderGroup,
                                     LinearLayout countryLayout, AppCompatSpinner countrySpinner,
                                     AppCompatSpinner customerTypeSpinner, CheckBox newsletterCheckbox,
                                     CheckBox optinCheckbox, CheckBox termsCheckbox, TextView consentText,
                                     ImageView profileImage, TextView readOnlyNotice, LinearLayout contentLayout,
                                     LinearLayout progressLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.dateOfBirth = dateOfBirth;
        this.businessName = businessName;
        this.mobileNumber = mobileNumber;
        this.password = password;
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
        this.genderGroup = genderGroup;
        this.countryLayout = countryLayout;
        this.countrySpinner = countrySpinner;
        this.customerTypeSpinner = customerTypeSpinner;
        this.newsletterCheckbox = newsletterCheckbox;
        this.optinCheckbox = optinCheckbox;
        this.termsCheckbox = termsCheckbox;
        this.consentText = consentText;
        this.profileImage = profileImage;
        this.readOnlyNotice = readOnlyNotice;
        this.contentLayout = contentLayout;
        this.progressLayout = progressLayout;
    }

    /**
     * This is abstract, so storing the value in data and refreshing the form is left to the
     * subclass.
     */
    public abstract void setData(CustomerForm data);

    public abstract void setHandler(CustomerProfileEditor handler);

    /**
     * Returns the form data last passed to setData, or null before that.
     */
    public CustomerForm getData() {
        // This returns the same object, not a copy. Edits made through it change the binding's own
        // data, although nothing here triggers a rebind.
        return data;
    }
}
