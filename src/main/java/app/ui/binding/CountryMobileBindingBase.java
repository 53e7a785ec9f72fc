/*
 * Holds the views and the presenter variable of the login_by_otp layout, plus the static inflate
 * entry points for it. A subclass passes the views it found to the constructor and implements
 * setViewModel. inflate uses either the default component or one given by the caller.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.cart.LoginPresenter;
import app.resources.LayoutIds;

/**
 * Base for the login_by_otp layout: a country spinner, a mobile number input and a submit button
 * handled by a LoginPresenter. The country title and the mobile input layout are kept as no field.
 */
public abstract class CountryMobileBindingBase extends ViewDataBinding {
  @NonNull
  public final LinearLayout countrySpinnerLayout;
  @NonNull
  public final AppCompatSpinner countrySpinner;
  @NonNull
  public final LinearLayout mainLayout;
  @NonNull
  public final MaterialButton submitButton;
  @NonNull
  public final TextInputEditText mobileEdit;

  /**
   * Set through the subclass's setViewModel and may be null.
   */
  @Nullable
  protected LoginPresenter mViewModel;

  /**
   * countryTitle and mobileInputLayout are accepted but not stored, so callers can reach only the
   * five public views.
   */
  protected CountryMobileBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout countrySpinnerLayout, AppCompatSpinner countrySpinner, TextView countryTitle,
      LinearLayout mainLayout, MaterialButton submitButton, TextInputEditText mobileEdit,
      TextInputLayout mobileInputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countrySpinnerLayout = countrySpinnerLayout;
    this.countrySpinner = countrySpinner;
    this.mainLayout = mainLayout;
    this.submitButton = submitButton;
    this.mobileEdit = mobileEdit;
  }

  public abstract void setViewModel(@Nullable LoginPresenter viewModel);

  @NonNull
  public static CountryMobileBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The short form uses DataBindingUtil.getDefaultComponent() as the component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CountryMobileBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates login_by_otp and returns its binding as this type. attachToRoot
    // decides whether the inflated view is added to root.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.login_by_otp, root, attachToRoot, component);
  }
}
