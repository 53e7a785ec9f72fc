/*
 * Binds the OTP verification dialog. Its only variable, resendText, becomes the text of the resend
 * button. The three views in slots 1 to 3 are handed to OtpBinding, which exposes resendButton.
 * setResendText marks bit 0x1 and requests a rebind; executeBindings writes the text when that bit
 * or the full-rebind bit is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.resources.BR;
import store.client.app.binding.OtpBinding;

/**
 * Binds the OTP verification dialog: the resend text is the resend button's text.
 */
public class FragmentOtpVerifyDialogBinding extends OtpBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no id-only views. Slots 1 to 3 come from layout tags; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = null;

    // Dirty bits: 0x1 resend text, 0x2 full rebind
    private long mDirtyFlags = -1L;

    public FragmentOtpVerifyDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentOtpVerifyDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (EditText) bindings[2]
                , (Button) bindings[3]
        );
        // Only the resend button's tag is cleared; it is the one view this binding writes to.
        this.resendButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 alone passes the 0x3 mask, so a full rebind rewrites the button text.
            mDirtyFlags = 0x2L;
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
    public void setResendText(String resendText) {
        this.resendText = resendText;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.resendText);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        String resendText = this.resendText;
        // Example: setResendText(null) sets 0x1, which passes 0x3, so null is passed to setText
        // for the button.
        if ((dirtyFlags & 0x3L) != 0L) {
            TextViewBindingAdapter.setText(this.resendButton, resendText);
        }
    }
}
