/*
 * Concrete binding for the password reset form driven by the OTP dialog view model. It maps the
 * eight views of the layout into the parent binding's fields and wires the save and cancel buttons
 * to the view model. A full invalidation sets one flag, and executeBindings attaches both click
 * listeners when it sees that flag. A click then reads the current view model and calls
 * validatePasswords or cancel.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.resources.BR;
import app.resources.ViewIds;
import app.cart.OtpDialogViewModel;
import app.ui.listeners.ClickHandler;

public class PasswordFormBinding extends ResetPasswordOtpDialogBinding implements ClickHandler.ClickListener {

    /**
     * The layout has no included layouts, so mapBindings receives null here.
     */
    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    private final LinearLayout rootLayout;

    private final View.OnClickListener cancelClickListener;
    private final View.OnClickListener saveClickListener;

    private long dirtyFlags;

    public PasswordFormBinding(DataBindingComponent bindingComponent, View root) {

        // The 8 slots are 0 for the root layout, 1 and 2 for the two buttons, and 3 to 7 for the
        // title and password views from sViewsWithIds.
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(
                        bindingComponent,
                        root,
                        8,
                        sIncludes,
                        sViewsWithIds
                ));
    }

    private PasswordFormBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {

        super(
                bindingComponent,
                root,
                0,

                (MaterialButton)      bindings[2],
                (TextInputEditText)    bindings[7],
                (TextInputLayout)          bindings[6],
                (TextInputEditText)    bindings[5],
                (TextInputLayout)          bindings[4],
                (TextView)           bindings[3],
                (MaterialButton)          bindings[1]
        );

        // -1 marks everything dirty until invalidateAll replaces it with 0x4.
        this.dirtyFlags = -1;
        this.cancelButton.setTag(null);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.resetButton.setTag(null);

        this.setRootTag(root);

        // The indexes match onClick: 1 calls validatePasswords and 2 calls cancel.
        this.saveClickListener = new ClickHandler(this, 1);
        this.cancelClickListener = new ClickHandler(this, 2);

        invalidateAll();
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags;

        synchronized (this) {

            // Snapshot and clear under the lock, so a bit set by a concurrent setViewModel is not
            // lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Only invalidateAll sets 0x4, so the listeners are attached once per full invalidation. A
        // setViewModel alone (0x1) skips this branch, which is fine because the listeners read
        // mViewModel when clicked.
        if ((dirtyFlags & 0x4L) != 0) {

            this.cancelButton.setOnClickListener(cancelClickListener);
            this.resetButton.setOnClickListener(saveClickListener);
        }
    }



    @Override
    public final void onItemClicked(int index, View view) {

        OtpDialogViewModel viewModel;

        // Indexes other than 1 and 2 do nothing.
        switch (index) {

            case 1:

                // Reading the field at click time means a view model set after binding is used
                // without a rebind. A null view model makes the click a no-op.
                viewModel = this.mViewModel;

                if (viewModel != null) viewModel.validatePasswords();
                break;

            case 2:

                viewModel = this.mViewModel;

                if (viewModel != null) viewModel.cancel();
                break;
        }
    }

    @Override
    public void setViewModel(OtpDialogViewModel viewModel) {

        this.mViewModel = viewModel;

        synchronized (this) {

            // 0x1 only makes hasPendingBindings true until the next executeBindings clears it.
            this.dirtyFlags |= 0x1L;
        }

        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers 0 observable fields, so no field change ever asks for a
        // rebind.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {

            if (this.dirtyFlags != 0) return true;
        }

        return false;

    }

    @Override
    public void invalidateAll() {

        synchronized (this) {

            // Overwrites any pending bits. The 0x4 branch is the only work executeBindings does.
            this.dirtyFlags = 0x4L;
        }

        this.requestRebind();
    }

    static {

        sViewsWithIds = new SparseIntArray();

        // Slots 3 to 7, which the private constructor casts and passes to the parent.
        sViewsWithIds.put(ViewIds.title,                         3);
        sViewsWithIds.put(ViewIds.password_input_layout,          4);
        sViewsWithIds.put(ViewIds.password_edit_text,             5);
        sViewsWithIds.put(ViewIds.confirm_password_input_layout,  6);
        sViewsWithIds.put(ViewIds.confirm_password_edit_text,     7);
    }


}
