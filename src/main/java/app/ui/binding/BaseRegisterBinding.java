/*
 * Exposes the registration form's views as public final fields and declares setters for the form
 * configuration and the presenter. The constructor passes the binding component, root and
 * observed-field count to ViewDataBinding, then copies each view argument into its field.
 * countryTitle, customerTypeTitle and passwordLayout are accepted but dropped, so this class gives
 * callers no way to reach those three views. setCustomer and setPresenter are abstract, and
 * getConfig reads back only what a subclass's setCustomer stored in customer.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lorvilia.prestashop_app.model.CustomerForm;

import app.cart.RegisterActivityPresenter;

/**
 * Base for the registration form, driven by the form's CustomerForm configuration and a RegisterActivityPresenter.
 * The country and customer type titles and the password layout are passed in but kept as no
 * field.
 */
public abstract class BaseRegisterBinding extends ViewDataBinding {
    /**
     * Each TextInputEditText here has a matching TextInputLayout field with the Layout suffix,
     * such as firstName and firstNameLayout. The exception is password, whose layout is passed to
     * the constructor but not kept.
     */
    public final TextInputEditText firstName;
    public final TextInputEditText lastName;
    public final TextInputEditText businessName;
    public final TextInputLayout businessNameLayout;
    public final MaterialButton registerButton;
    /**
     * The partner offers opt-in.
     */
    public final CheckBox offersOptInCheckBox;
    /**
     * The newsletter subscription.
     */
    public final CheckBox newsletterCheckBox;
    public final CheckBox consentCheckBox;
    public final LinearLayout countryContainer;
    public final AppCompatSpinner country;
    public final LinearLayout customerTypeLayout;
    public final AppCompatSpinner customerTypeSpinner;
    /**
     * The date of birth. A click on it opens the presenter's date picker.
     */
    public final TextInputEditText dob;
    public final TextInputLayout dobLayout;
    public final TextInputEditText email;
    public final TextInputLayout emailLayout;
    public final TextInputLayout firstNameLayout;
    public final TextInputLayout lastNameLayout;
    public final ScrollView scrollView;
    public final RelativeLayout mapLayout;
    public final TextInputEditText mobile;
    public final TextInputLayout mobileLayout;
    public final TextInputEditText password;
    public final RadioGroup genderGroup;
    public final LinearLayout titleLayout;
    public final TextView descriptionTextView;
    /**
     * Lies over the map, so touches on the map can be kept from the scroll view.
     */
    public final ImageView mapTouchOverlay;

    /**
     * Neither field is assigned in this class, so both stay null unless a subclass's setter writes
     * them.
     */
    protected CustomerForm customer;
    protected RegisterActivityPresenter presenter;

    /**
     * Views are passed by position, and many share a type. For example, firstName and lastName are
     * both TextInputEditText, so a subclass call that swaps them still compiles and binds each
     * view to the wrong field.
     */
    protected BaseRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  TextInputEditText firstName, TextInputEditText lastName,
                                  TextInputEditText businessName, TextInputLayout businessNameLayout,
                                  MaterialButton registerButton, CheckBox offersOptInCheckBox,
                                  CheckBox newsletterCheckBox, CheckBox consentCheckBox,
                                  LinearLayout countryContainer, AppCompatSpinner country,
                                  TextView countryTitle, LinearLayout customerTypeLayout,
                                  AppCompatSpinner customerTypeSpinner, TextView customerTypeTitle,
                                  TextInputEditText dob, TextInputLayout dobLayout,
                                  TextInputEditText email, TextInputLayout emailLayout,
                                  TextInputLayout firstNameLayout, TextInputLayout lastNameLayout,
                                  ScrollView scrollView, RelativeLayout mapLayout,
                                  TextInputEditText mobile, TextInputLayout mobileLayout,
                                  TextInputEditText password, TextInputLayout passwordLayout,
                                  RadioGroup genderGroup, LinearLayout titleLayout,
                                  TextView descriptionTextView, ImageView mapTouchOverlay) {
        // _localFieldCount sizes ViewDataBinding's table of observed objects, so it must match the
        // number of slots the subclass registers.
        super(_bindingComponent, _root, _localFieldCount);
        this.firstName = firstName;
        this.lastName = lastName;
        this.businessName = businessName;
        this.businessNameLayout = businessNameLayout;
        this.registerButton = registerButton;
        this.offersOptInCheckBox = offersOptInCheckBox;
        this.newsletterCheckBox = newsletterCheckBox;
        this.consentCheckBox = consentCheckBox;
        this.countryContainer = countryContainer;
        this.country = country;
        this.customerTypeLayout = customerTypeLayout;
        this.customerTypeSpinner = customerTypeSpinner;
        this.dob = dob;
        this.dobLayout = dobLayout;
        this.email = email;
        this.emailLayout = emailLayout;
        this.firstNameLayout = firstNameLayout;
        this.lastNameLayout = lastNameLayout;
        this.scrollView = scrollView;
        this.mapLayout = mapLayout;
        this.mobile = mobile;
        this.mobileLayout = mobileLayout;
        this.password = password;
        this.genderGroup = genderGroup;
        this.titleLayout = titleLayout;
        this.descriptionTextView = descriptionTextView;
        this.mapTouchOverlay = mapTouchOverlay;
    }

    /**
     * Abstract, so whether the configuration reaches the customer field that getConfig returns
     * depends on the subclass.
     */
    public abstract void setCustomer(CustomerForm customer);

    public abstract void setPresenter(RegisterActivityPresenter presenter);

    /**
     * Returns the form configuration last passed to setCustomer, or null before that.
     */
    public CustomerForm getConfig() {
        // Returns the stored reference itself, so the caller gets the same object the binding
        // holds.
        return customer;
    }
}
