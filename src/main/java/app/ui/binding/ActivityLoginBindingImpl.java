/*
 * Binds the email sign-in form to a LoginPresenter. Each of seven clickable views gets a
 * ClickHandler that carries a fixed id, and a click comes back through onItemClicked, which calls
 * the presenter method for that id when a presenter is set. A full rebind (bit 0x2, set only by
 * invalidateAll) clears both text fields, attaches every click listener, and reads AppPreferences
 * to show or hide the admin bar and the fingerprint button. setViewModel only stores the presenter
 * and raises bit 0x1, because no view depends on the presenter until a click.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;
import com.lorvilia.prestashopbasemodule.helper.ImageBindingAdapter;

import app.resources.BR;
import app.resources.ViewIds;
import app.cart.LoginPresenter;
import app.ui.listeners.ClickHandler;

/**
 * Email sign-in form. Seven clickable views each get their own ClickHandler id, and onClick routes
 * by that id.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding implements ClickHandler.ClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only slot 12 needs an id lookup; the other views are tagged and fill slots 0 to 11.
        sViewsWithIds.put(ViewIds.email_field_layout, 12);

    }
    @NonNull
    private final ScrollView scrollRoot;
    @NonNull
    private final LinearLayout adminLayout;
    @NonNull
    private final AppCompatButton signInButton;
    @NonNull
    private final TextInputLayout passwordLayout;
    @NonNull
    private final MaterialButton fingerprintButton;
    @NonNull
    private final TextView forgotPasswordText;

    /**
     * Bits: 0x1 means the presenter was set and 0x2 means a full rebind. The constructor starts it
     * at -1, and invalidateAll then replaces that with 0x2.
     */
    private long mDirtyFlags;
    /**
     * The listeners are built once in the constructor and reattached on every full rebind; each
     * wraps this binding and its own id.
     */
    private final View.OnClickListener callback6;
    private final View.OnClickListener callback3;
    private final View.OnClickListener callback1;
    private final View.OnClickListener callback7;
    private final View.OnClickListener callback5;
    private final View.OnClickListener callback4;
    private final View.OnClickListener callback2;

    public ActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array size, covering slots 0 to 12.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        // The slot order must match the ActivityLoginBinding parameters, for example email edit at 3 and
        // password edit at 5.
        super(bindingComponent, root, 0,

                (TextInputEditText) bindings[3],
                (TextInputLayout) bindings[12],
                (TextView) bindings[6],
                (MaterialButton) bindings[7],
                (TextView) bindings[10],
                (TextInputEditText) bindings[5],
                (TextView) bindings[11]
               );
        // Replaced by 0x2 when invalidateAll runs at the end of this constructor.
        this.mDirtyFlags = -1;
        // Clearing tags removes the markers left on the tagged views. emailLayout in slot 12 was
        // found by id and keeps its tag.
        emailEdit.setTag(null);
        this.createAccountText.setTag(null);
        logoutButton.setTag(null);
        this.otpLoginText.setTag(null);
        // These six views exist only in this class; slots 0, 1, 2, 4, 8 and 9 are not passed to
        // the base constructor.
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.adminLayout = (LinearLayout) bindings[1];
        this.adminLayout.setTag(null);
        this.signInButton = (AppCompatButton) bindings[2];
        this.signInButton.setTag(null);
        this.passwordLayout = (TextInputLayout) bindings[4];
        this.passwordLayout.setTag(null);
        this.fingerprintButton = (MaterialButton) bindings[8];
        this.fingerprintButton.setTag(null);
        this.forgotPasswordText = (TextView) bindings[9];
        this.forgotPasswordText.setTag(null);
        this.passwordEdit.setTag(null);
        verifyMobileText.setTag(null);
        setRootTag(root);
        // Ids map to views: 1 sign-in, 2 create account (registration link), 3 log out (the admin's),
        // 4 fingerprint sign-in, 5 forgot password, 6 OTP login link, 7 mobile verification link.
        // They must match the onClick cases.
        callback6 = new ClickHandler(this, 6);
        callback3 = new ClickHandler(this, 3);
        callback1 = new ClickHandler(this, 1);
        callback7 = new ClickHandler(this, 7);
        callback5 = new ClickHandler(this, 5);
        callback4 = new ClickHandler(this, 4);
        callback2 = new ClickHandler(this, 2);
        // Called last, so the first pass finds every listener field already assigned.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a setter that runs during this pass
        // raises a fresh bit and gets another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Only invalidateAll sets 0x2. setViewModel (0x1) causes no view work, because onClick
        // reads mViewModel at click time.
        long initialDirtyFlags = dirtyFlags & 0x2L;
        if (initialDirtyFlags != 0) {
            if (initialDirtyFlags != 0) {
                // The bits 0x4 to 0x80 go only into the local copy, and nothing after this block
                // reads them. They record which branch each preference check took.
                dirtyFlags |= 0x80L;
            }
            if ((dirtyFlags & 0x2L) != 0) {
                // getAdminId must not return null here, since isEmpty is called on it directly.
                dirtyFlags |= AppPreferences.getAdminId(getRoot().getContext()).isEmpty() ? 0x20L : 0x10L;
            }
            if ((dirtyFlags & 0x2L) != 0) {
                // Example: with fingerprint login allowed, the local copy gains 0x8, otherwise
                // 0x4. The visibility line below reads the preference again rather than using
                // these bits.
                dirtyFlags |= AppPreferences.isFingerprintLoginAllowed(getRoot().getContext()) ? 0x8L : 0x4L;
            }
        }

        if ((dirtyFlags & 0x2L) != 0) {

            // Every full rebind clears both the email and password fields, so invalidateAll
            // discards typed input.
            TextViewBindingAdapter.setText(this.emailEdit, "");
            this.createAccountText.setOnClickListener(callback2);
            this.logoutButton.setOnClickListener(callback3);
            this.otpLoginText.setOnClickListener(callback6);
            // The admin bar is hidden while no admin id is stored
            this.adminLayout.setVisibility(AppPreferences.getAdminId(getRoot().getContext()).isEmpty() ? View.GONE : View.VISIBLE);

            this.signInButton.setOnClickListener(callback1);
            // AppPreferences is read only during a full rebind, so later preference changes show
            // only after invalidateAll.
            ImageBindingAdapter.bindTextInputLayout(this.passwordLayout, true);
            this.fingerprintButton.setOnClickListener(callback4);
            // The fingerprint button is shown only while fingerprint login is allowed.
            this.fingerprintButton.setVisibility(AppPreferences.isFingerprintLoginAllowed(getRoot().getContext()) ? View.VISIBLE : View.GONE);
            this.forgotPasswordText.setOnClickListener(callback5);
            TextViewBindingAdapter.setText(this.passwordEdit, "");
            this.verifyMobileText.setOnClickListener(callback7);

        }
    }


    /**
     * Dispatches a click by the id its ClickHandler was built with. Each case reads mViewModel at
     * click time, so a presenter set after binding is used at once, and with no presenter the
     * click does nothing. Example: a tap on the fingerprint button carries id 4 and calls
     * startFingerprintLogin. Ids outside 1 to 7 fall to default and are ignored.
     */
    @Override
    public final void onItemClicked(int sourceId, View callbackArg_0) {
        boolean viewModelNotNull;
        switch(sourceId) {
            case 1: {
                viewModelNotNull = mViewModel != null;
                if (viewModelNotNull) {
                    mViewModel.loginWithEmail();
                }
                break;
            }
            case 2: {
                viewModelNotNull = mViewModel != null;
                if (viewModelNotNull) {
                    mViewModel.openNextScreen();
                }
                break;
            }
            case 3: {
                viewModelNotNull = mViewModel != null;
                if (viewModelNotNull) {
                    mViewModel.logout();
                }
                break;
            }
            case 4: {
                viewModelNotNull = mViewModel != null;
                if (viewModelNotNull) {
                    mViewModel.startFingerprintLogin();
                }
                break;
            }
            case 5: {
                viewModelNotNull = mViewModel != null;
                if (viewModelNotNull) {
                    mViewModel.showForgotPasswordDialog();
                }
                break;
            }
            case 6:{
                viewModelNotNull = mViewModel != null;
                if (viewModelNotNull) {
                    mViewModel.showLoginMode();
                }
                break;
            }
            case 7: {
                viewModelNotNull = mViewModel != null;
                if (viewModelNotNull) {
                    mViewModel.showVerifyMode();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void setViewModel(@Nullable LoginPresenter variable) {
        // No rebind work depends on the presenter. The 0x1 bit only keeps hasPendingBindings true
        // until the next pass clears it.
        this.mViewModel = variable;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including 0x1 from setViewModel alone.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending 0x1 is dropped.
            this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
