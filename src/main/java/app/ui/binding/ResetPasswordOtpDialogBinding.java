/*
 * Declares the password reset dialog binding. It holds an OTP view model set through the abstract
 * setter, and its two inflate methods load the reset_password_by_otp_dialog layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.resources.LayoutIds;
import app.cart.OtpDialogViewModel;

/**
 * Base for the reset-by-OTP dialog. It exposes the cancel and reset buttons and the password and
 * confirmation inputs; the input layouts and the title are not kept as fields.
 */
public abstract class ResetPasswordOtpDialogBinding extends ViewDataBinding {

  @NonNull
  public final MaterialButton cancelButton;
  @NonNull
  public final TextInputEditText confirmPasswordInput;
  @NonNull
  public final TextInputEditText passwordInput;
  @NonNull
  public final MaterialButton resetButton;

  /**
   * Null until setViewModel supplies a value.
   */
  @Nullable
  protected OtpDialogViewModel mViewModel;

  /**
   * Seven views come in, in a fixed order: cancel button, confirm input, its layout, password
   * input, its layout, title, and reset button. Because several of them share a type, a wrong
   * order would compile but swap the fields.
   */
  protected ResetPasswordOtpDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton cancelButton, TextInputEditText confirmPasswordInput, TextInputLayout confirmPasswordInputLayout, TextInputEditText passwordInput, TextInputLayout passwordInputLayout, TextView titleText, MaterialButton resetButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.confirmPasswordInput = confirmPasswordInput;
    this.passwordInput = passwordInput;
    this.resetButton = resetButton;
  }

  public abstract void setViewModel(@Nullable OtpDialogViewModel viewModel);

  @NonNull
  public static ResetPasswordOtpDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ResetPasswordOtpDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is forwarded as given, and the result is the binding mapped to
    // reset_password_by_otp_dialog.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.reset_password_by_otp_dialog, root, attachToRoot, component);
  }
}
