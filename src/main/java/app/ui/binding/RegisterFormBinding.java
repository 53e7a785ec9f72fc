/*
 * Drives the registration form from a CustomerForm. Its display flags set each input section to
 * VISIBLE or GONE, its consent text is parsed as HTML for the consent checkbox, and its OTP flags
 * pick the register button's label. setCustomer and setPresenter store the value, set a dirty bit
 * and request a rebind; executeBindings then takes and clears the bits and applies the view
 * changes in one pass. Bit mask 0x5 (customer or full rebind) gates every view update, while the
 * presenter is only read when a click arrives. The birth date input and the register button share
 * onItemClicked through ClickHandler source ids 1 and 2.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.text.Html;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lorvilia.prestashop_app.model.CustomerForm;

import app.resources.BR;
import app.resources.ViewIds;
import app.resources.StringResources;
import app.cart.RegisterActivityPresenter;
import app.ui.listeners.ClickHandler;

/**
 * Binds the registration form to a CustomerForm customer and a RegisterActivityPresenter. The customer's flags decide
 * which sections show and what the register button says.
 */
public class RegisterFormBinding extends BaseRegisterBinding implements ClickHandler.ClickListener {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps view ids to slots 15 to 29 of the 30-slot bindings array; the lower slots are the views
   * cast by index in the constructor.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(ViewIds.title, 15);
    sViewsWithIds.put(ViewIds.radioGroup1, 16);
    sViewsWithIds.put(ViewIds.Fname, 17);
    sViewsWithIds.put(ViewIds.Lname, 18);
    sViewsWithIds.put(ViewIds.business_name, 19);
    sViewsWithIds.put(ViewIds.customer_type_title, 20);
    sViewsWithIds.put(ViewIds.customer_type_spinner, 21);
    sViewsWithIds.put(ViewIds.email_id, 22);
    sViewsWithIds.put(ViewIds.country_layout, 23);
    sViewsWithIds.put(ViewIds.country_title, 24);
    sViewsWithIds.put(ViewIds.country_spinner, 25);
    sViewsWithIds.put(ViewIds.mobile, 26);
    sViewsWithIds.put(ViewIds.password_layout, 27);
    sViewsWithIds.put(ViewIds.password, 28);
    sViewsWithIds.put(ViewIds.transparent_image, 29);
  }
  // Dirty bits: 0x1 customer, 0x2 presenter, 0x4 full rebind
  private long mDirtyFlags = -1L;
  private final View.OnClickListener mCallback1;
  private final View.OnClickListener mCallback2;

  public RegisterFormBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
  }

  private RegisterFormBinding(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
    // Every cast index must match the slot its view was mapped to; reordering these arguments
    // would hand the base class the wrong views or throw ClassCastException.
    super(bindingComponent, root, 0
        , (TextInputEditText) bindings[17]
        , (TextInputEditText) bindings[18]
        , (TextInputEditText) bindings[19]
        , (TextInputLayout) bindings[4]
        , (MaterialButton) bindings[14]
        , (CheckBox) bindings[11]
        , (CheckBox) bindings[12]
        , (CheckBox) bindings[13]
        , (LinearLayout) bindings[23]
        , (AppCompatSpinner) bindings[25]
        , (TextView) bindings[24]
        , (LinearLayout) bindings[5]
        , (AppCompatSpinner) bindings[21]
        , (TextView) bindings[20]
        , (TextInputEditText) bindings[9]
        , (TextInputLayout) bindings[8]
        , (TextInputEditText) bindings[22]
        , (TextInputLayout) bindings[6]
        , (TextInputLayout) bindings[2]
        , (TextInputLayout) bindings[3]
        , (ScrollView) bindings[0]
        , (RelativeLayout) bindings[10]
        , (TextInputEditText) bindings[26]
        , (TextInputLayout) bindings[7]
        , (TextInputEditText) bindings[28]
        , (TextInputLayout) bindings[27]
        , (RadioGroup) bindings[16]
        , (LinearLayout) bindings[1]
        , (TextView) bindings[15]
        , (ImageView) bindings[29]
        );
    this.businessNameLayout.setTag(null);
    this.registerButton.setTag(null);
    this.offersOptInCheckBox.setTag("1");
    this.newsletterCheckBox.setTag("1");
    this.consentCheckBox.setTag("1");
    this.customerTypeLayout.setTag(null);
    this.dob.setTag(null);
    this.dobLayout.setTag(null);
    this.emailLayout.setTag(null);
    this.firstNameLayout.setTag(null);
    this.lastNameLayout.setTag(null);
    this.scrollView.setTag(null);
    this.mapLayout.setTag(null);
    this.mobileLayout.setTag(null);
    this.titleLayout.setTag(null);
    setRootTag(root);
    // The source id picks the branch in onClick: 1 goes to the birth date input, 2 to the register
    // button.
    mCallback1 = new ClickHandler(this, 1);
    mCallback2 = new ClickHandler(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites the flags with only the full-rebind bit. Customer updates test 0x5 and listener
      // setup tests 0x4, so this one bit triggers the whole pass; that is how the constructor gets
      // its first bind.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setCustomer(CustomerForm customer) {
    this.customer = customer;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.customer);
    super.requestRebind();
  }

  @Override
  public void setPresenter(RegisterActivityPresenter presenter) {
    // Bit 0x2 changes no view: executeBindings never tests it alone, and onItemClicked reads the
    // presenter field directly.
    this.presenter = presenter;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.presenter);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Taking and clearing the flags under the lock means a setter called during the pass sets new
    // bits for the next rebind rather than having them wiped.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    CustomerForm customer = this.customer;
    // Nonzero when the customer changed or a full rebind is pending. For example, flags 0x2
    // (presenter only) give 0 and skip every customer-derived update.
    long customerFlags = dirtyFlags & 0x5L;
    boolean otpEnabled;
    String thirdCheckBoxText;
    boolean hasThirdCheckBoxText;
    int firstCheckBoxVisibility;
    int bottomLayoutVisibility;
    int businessNameVisibility;
    int mobileVisibility;
    int emailVisibility;
    int secondCheckBoxVisibility;
    int clickableInputVisibility;
    int customerTypeVisibility;
    int titleVisibility;
    int scrollViewVisibility;
    int nameVisibility;
    if (customerFlags != 0L) {
      boolean firstCheckBoxVisible;
      boolean bottomLayoutVisible;
      boolean businessNameVisible;
      boolean mobileVisible;
      boolean emailVisible;
      boolean secondCheckBoxVisible;
      boolean clickableInputVisible;
      boolean nameVisible;
      boolean customerTypeVisible;
      boolean titleVisible;
      // A null customer makes every display flag false, so the optional sections go GONE and the
      // consent text stays null.
      if (customer != null) {
        otpEnabled = customer.isDisplayOtpField();
        firstCheckBoxVisible = customer.isDisplayOptinField();
        thirdCheckBoxText = customer.getConsentBox();
        bottomLayoutVisible = customer.isDisplayMapField();
        businessNameVisible = customer.isDisplayBusinessField();
        mobileVisible = customer.isDisplayMobileField();
        emailVisible = customer.isDisplayEmailField();
        secondCheckBoxVisible = customer.isDisplayNewsletterField();
        clickableInputVisible = customer.isDisplayDobField();
        nameVisible = customer.isDisplayNameField();
        customerTypeVisible = customer.isDisplayCustomerTypeField();
        titleVisible = customer.isDisplayGenderField();
      } else {
        otpEnabled = false;
        firstCheckBoxVisible = false;
        thirdCheckBoxText = null;
        bottomLayoutVisible = false;
        businessNameVisible = false;
        mobileVisible = false;
        emailVisible = false;
        secondCheckBoxVisible = false;
        clickableInputVisible = false;
        nameVisible = false;
        customerTypeVisible = false;
        titleVisible = false;
      }
      if (customerFlags != 0L) {
        // Only 0x400000 is tested later, to decide whether isOtpVerificationRequired is called at
        // all.
        if (otpEnabled) {
          dirtyFlags |= 0x400000L;
        } else {
          dirtyFlags |= 0x200000L;
        }
      }
      if ((dirtyFlags & 0x5L) != 0L) {
        dirtyFlags |= firstCheckBoxVisible ? 0x100000L : 0x80000L;
      }
      if ((dirtyFlags & 0x5L) != 0L) {
        dirtyFlags |= bottomLayoutVisible ? 0x40000000L : 0x20000000L;
      }
      if ((dirtyFlags & 0x5L) != 0L) {
        dirtyFlags |= businessNameVisible ? 0x10000000L : 0x8000000L;
      }
      if ((dirtyFlags & 0x5L) != 0L) {
        dirtyFlags |= mobileVisible ? 0x4000000L : 0x2000000L;
      }
      if ((dirtyFlags & 0x5L) != 0L) {
        dirtyFlags |= emailVisible ? 0x40000L : 0x20000L;
      }
      if ((dirtyFlags & 0x5L) != 0L) {
        dirtyFlags |= secondCheckBoxVisible ? 0x1000000L : 0x800000L;
      }
      if ((dirtyFlags & 0x5L) != 0L) {
        dirtyFlags |= clickableInputVisible ? 0x4000L : 0x2000L;
      }
      if ((dirtyFlags & 0x5L) != 0L) {
        dirtyFlags |= nameVisible ? 0x100L : 0x80L;
      }
      if ((dirtyFlags & 0x5L) != 0L) {
        dirtyFlags |= customerTypeVisible ? 0x10000L : 0x8000L;
      }
      if ((dirtyFlags & 0x5L) != 0L) {
        dirtyFlags |= titleVisible ? 0x40L : 0x20L;
      }
      boolean customerMissing = customer == null;
      if ((dirtyFlags & 0x5L) != 0L) {
        dirtyFlags |= customerMissing ? 0x400L : 0x200L;
      }
      // Each true flag maps to VISIBLE and each false one to GONE; for example,
      // isDisplayMobileField false hides mobileLayout.
      firstCheckBoxVisibility = firstCheckBoxVisible ? View.VISIBLE : View.GONE;
      hasThirdCheckBoxText = thirdCheckBoxText != null;
      bottomLayoutVisibility = bottomLayoutVisible ? View.VISIBLE : View.GONE;
      businessNameVisibility = businessNameVisible ? View.VISIBLE : View.GONE;
      mobileVisibility = mobileVisible ? View.VISIBLE : View.GONE;
      emailVisibility = emailVisible ? View.VISIBLE : View.GONE;
      secondCheckBoxVisibility = secondCheckBoxVisible ? View.VISIBLE : View.GONE;
      clickableInputVisibility = clickableInputVisible ? View.VISIBLE : View.GONE;
      nameVisibility = nameVisible ? View.VISIBLE : View.GONE;
      customerTypeVisibility = customerTypeVisible ? View.VISIBLE : View.GONE;
      titleVisibility = titleVisible ? View.VISIBLE : View.GONE;
      // This runs the opposite way from the others: the scroll view is hidden only when there is
      // no customer, so a customer with every flag false still shows the scroll view.
      scrollViewVisibility = customerMissing ? View.GONE : View.VISIBLE;
      // Bit 0x10 marks that consent text is present, and it alone gates the Html.fromHtml call
      // below.
      if ((dirtyFlags & 0x5L) != 0L) {
        if (hasThirdCheckBoxText) {
          dirtyFlags |= 0x10L;
        } else {
          dirtyFlags |= 0x8L;
        }
      }
    } else {
      // Only the presenter changed. These placeholder values are never applied, because each view
      // update and the label lookup below are guarded by 0x5.
      hasThirdCheckBoxText = false;
      businessNameVisibility = 0;
      bottomLayoutVisibility = 0;
      titleVisibility = 0;
      otpEnabled = false;
      thirdCheckBoxText = null;
      nameVisibility = 0;
      scrollViewVisibility = 0;
      clickableInputVisibility = 0;
      customerTypeVisibility = 0;
      emailVisibility = 0;
      firstCheckBoxVisibility = 0;
      secondCheckBoxVisibility = 0;
      mobileVisibility = 0;
    }
    // HTML is parsed only when consent text exists, so a null string never reaches Html.fromHtml
    // and the consent checkbox text is set to null instead.
    Spanned thirdCheckBoxHtml = (dirtyFlags & 0x10L) != 0L ? Html.fromHtml(thirdCheckBoxText) : null;
    boolean sendOtp;
    // isOtpVerificationRequired is read only on the OTP-enabled branch (0x400000); otherwise it
    // counts as false.
    if ((dirtyFlags & 0x400000L) != 0L && customer != null) {
      // Reached only when OTP display is enabled; this value then chooses between the send-OTP
      // label and the register label.
      sendOtp = customer.isOtpVerificationRequired();
    } else {
      sendOtp = false;
    }
    // The button label and the consent text are computed only when the customer part must be
    // reapplied.
    long textFlags = dirtyFlags & 0x5L;
    String buttonText;
    Spanned checkBoxText;
    if (textFlags != 0L) {
      checkBoxText = hasThirdCheckBoxText ? thirdCheckBoxHtml : null;
      // The OTP text only applies while OTP registration is enabled
      if (!otpEnabled) {
        sendOtp = false;
      }
      if (textFlags != 0L) {
        dirtyFlags |= sendOtp ? 0x1000L : 0x800L;
      }
      Resources resources;
      int textId;
      // Worked cases: OTP enabled with verification required gives send_otp. OTP enabled but not
      // required, OTP disabled, or a null customer all give register.
      if (sendOtp) {
        resources = this.registerButton.getResources();
        textId = StringResources.send_otp;
      } else {
        resources = this.registerButton.getResources();
        textId = StringResources.register;
      }
      // Resolved through the button's Resources each time this block runs, so the label always
      // comes from the string resource chosen above.
      buttonText = resources.getString(textId);
    } else {
      buttonText = null;
      checkBoxText = null;
    }
    if ((dirtyFlags & 0x5L) != 0L) {
      this.businessNameLayout.setVisibility(businessNameVisibility);
      TextViewBindingAdapter.setText(this.registerButton, buttonText);
      this.offersOptInCheckBox.setVisibility(firstCheckBoxVisibility);
      this.newsletterCheckBox.setVisibility(secondCheckBoxVisibility);
      TextViewBindingAdapter.setText(this.consentCheckBox, checkBoxText);
      this.customerTypeLayout.setVisibility(customerTypeVisibility);
      this.dobLayout.setVisibility(clickableInputVisibility);
      this.emailLayout.setVisibility(emailVisibility);
      this.firstNameLayout.setVisibility(nameVisibility);
      // One name flag drives both the first-name and last-name layouts.
      this.lastNameLayout.setVisibility(nameVisibility);
      this.scrollView.setVisibility(scrollViewVisibility);
      this.mapLayout.setVisibility(bottomLayoutVisibility);
      this.mobileLayout.setVisibility(mobileVisibility);
      this.titleLayout.setVisibility(titleVisibility);
    }
    // Listeners are attached only on a full rebind. They forward to onItemClicked, which looks up
    // the presenter on each click, so a later setPresenter needs no reattachment.
    if ((dirtyFlags & 0x4L) != 0L) {
      this.registerButton.setOnClickListener(mCallback2);
      this.dob.setOnClickListener(mCallback1);
    }
  }

  @Override
  public final void onItemClicked(int sourceId, View callbackArg_0) {
    // Clicks that arrive before setPresenter are ignored because of the null checks, and source
    // ids other than 1 and 2 do nothing.
    if (sourceId == 1) {
      RegisterActivityPresenter presenter = this.presenter;
      if (presenter != null) {
        presenter.showDatePicker();
      }
    } else if (sourceId == 2) {
      RegisterActivityPresenter presenter = this.presenter;
      if (presenter != null) {
        presenter.submit();
      }
    }
  }
}
