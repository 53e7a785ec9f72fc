/*
 * Declares the data-binding contract for a form whose views are exposed as final fields: birth
 * date, email, name and password inputs, two checkboxes, an option group and a save button. The
 * constructor receives those views already found and stores each one once, after the required
 * super call. A concrete subclass must implement both setters, which take a CustomerForm and a
 * GuestAccountViewModel, even though the first is named setAddress.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.databinding.ViewDataBinding;

import app.cart.GuestAccountViewModel;

import com.google.android.material.button.MaterialButton;
import com.lorvilia.prestashop_app.model.CustomerForm;

public abstract class AddressFormBinding extends ViewDataBinding {
    protected CustomerForm address;
    protected GuestAccountViewModel addressViewModel;
    public final EditText birthDateField;
    public final EditText emailField;
    public final EditText firstNameField;
    public final EditText lastNameField;
    public final CheckBox newsletterCheckBox;
    public final CheckBox partnerOffersCheckBox;
    public final EditText passwordField;
    public final RadioGroup optionGroup;
    public final MaterialButton saveButton;

    protected AddressFormBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText birthDateField,
                                 EditText emailField, EditText firstNameField, EditText lastNameField,
                                 CheckBox newsletterCheckBox, CheckBox partnerOffersCheckBox, EditText passwordField,
                                 RadioGroup optionGroup, MaterialButton saveButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.birthDateField = birthDateField;
        this.emailField = emailField;
        this.firstNameField = firstNameField;
        this.lastNameField = lastNameField;
        this.newsletterCheckBox = newsletterCheckBox;
        this.partnerOffersCheckBox = partnerOffersCheckBox;
        this.passwordField = passwordField;
        this.optionGroup = optionGroup;
        this.saveButton = saveButton;
    }

    /**
     * Takes a CustomerForm despite its name; the protected address field is where a subclass can
     * keep it for binding.
     */
    public abstract void setAddress(CustomerForm address);

    public abstract void setAddressViewModel(GuestAccountViewModel addressViewModel);
}
