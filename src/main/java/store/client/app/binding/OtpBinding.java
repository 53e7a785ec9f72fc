/*
 * An abstract data-binding base for the OTP dialog: its views are final fields set once, and the
 * resend text is a bound variable that subclasses set.
 */
package store.client.app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the OTP verification dialog: the address the code went to, the code input and the
 * resend button with its countdown text.
 */
public abstract class OtpBinding extends ViewDataBinding {
    public final TextView emailText;
    public final EditText otpInput;
    public final Button resendButton;

    /**
     * Null until setResendText runs in the subclass.
     */
    protected String resendText;

    protected OtpBinding(Object _bindingComponent, View _root, int _localFieldCount,
                         TextView emailText, EditText otpInput, Button resendButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emailText = emailText;
        this.otpInput = otpInput;
        this.resendButton = resendButton;
    }

    public abstract void setResendText(String resendText);
}
