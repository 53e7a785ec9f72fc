/*
 * Declares the view fields of the email sign-in layout and the presenter variable that a generated
 * subclass fills and wires. The subclass passes each view in constructor order and implements
 * setViewModel to store the presenter and request a rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.cart.LoginPresenter;

/**
 * Base for form layouts driven by a LoginPresenter. Every view field is set once in the
 * constructor and never reassigned.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
    @NonNull
    public final TextInputEditText emailEdit;
    @NonNull
    public final TextInputLayout emailLayout;
    @NonNull
    public final TextView createAccountText;
    @NonNull
    public final MaterialButton logoutButton;
    @NonNull
    public final TextView otpLoginText;
    @NonNull
    public final TextInputEditText passwordEdit;
    @NonNull
    public final TextView verifyMobileText;



    /**
     * This may be null; subclasses check it before every call.
     */
    @Nullable
    protected LoginPresenter mViewModel;

    /**
     * _localFieldCount is the number of observable fields ViewDataBinding tracks;
     * ActivityLoginBindingImpl passes 0.
     */
    protected ActivityLoginBinding(Object _bindingComponent, View _root,
                       int _localFieldCount, TextInputEditText emailEdit, TextInputLayout emailLayout, TextView createAccountText, MaterialButton logoutButton, TextView otpLoginText, TextInputEditText passwordEdit, TextView verifyMobileText

                          ) {
        super(_bindingComponent, _root, _localFieldCount

        );

        // Fields are assigned in parameter order. A subclass must pass views in exactly this
        // order, because the TextInputEditText and TextView parameters would accept a swapped view
        // without a cast error.
        this.emailEdit = emailEdit;
        this.emailLayout = emailLayout;
        this.createAccountText = createAccountText;
        this.logoutButton = logoutButton;
        this.otpLoginText = otpLoginText;
        this.passwordEdit = passwordEdit;
        this.verifyMobileText = verifyMobileText;
    }

    /**
     * Implementations store the presenter for use at click time. Null is allowed; in
     * ActivityLoginBindingImpl it turns every click into a no-op.
     */
    public abstract void setViewModel(@Nullable LoginPresenter viewModel);
}
