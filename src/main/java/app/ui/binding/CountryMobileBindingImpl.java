/*
 * Wires the submit button of a country and mobile form to a login presenter. The first binding
 * pass, triggered by invalidateAll, attaches a single click callback to the button. A click then
 * calls sendMobileOtp on whatever view model is set at that moment. The spinner, input field and
 * layouts are only looked up and handed to the base class; no values are bound into them here.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.resources.BR;
import app.resources.ViewIds;
import app.cart.LoginPresenter;
import app.ui.listeners.ClickHandler;

public class CountryMobileBindingImpl extends CountryMobileBindingBase implements ClickHandler.ClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The five views found by id fill binding slots 2 to 6. Slots 0 and 1, the root layout and
        // the submit button, are found by their binding tags, which is why mapBindings is asked
        // for 7 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.country_layout, 2);
        sViewsWithIds.put(ViewIds.country_title, 3);
        sViewsWithIds.put(ViewIds.country_spinner, 4);
        sViewsWithIds.put(ViewIds.mobile_input_layout, 5);
        sViewsWithIds.put(ViewIds.mobile, 6);
    }

    private long mDirtyFlags;
    private final View.OnClickListener mCallback;

    public CountryMobileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private CountryMobileBindingImpl(DataBindingComponent bindingComponent, View root,
                                     Object[] bindings) {
        // Slots go to the base in its parameter order, not slot order, so each cast index must
        // match the view type at that slot.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[2]
                , (AppCompatSpinner) bindings[4]
                , (TextView) bindings[3]
                , (LinearLayout) bindings[0]
                , (MaterialButton) bindings[1]
                , (TextInputEditText) bindings[6]
                , (TextInputLayout) bindings[5]
        );
        // -1 marks every bit until invalidateAll replaces it with 0x2.
        this.mDirtyFlags = -1;
        this.mainLayout.setTag(null);
        this.submitButton.setTag(null);
        setRootTag(root);
        // Created once with id 1 and reused on every pass; onItemClicked ignores the id and the
        // view.
        mCallback = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Only bit 0x2 is tested. setViewModel's bit 0x1 needs no work here because the click path
        // reads mViewModel at click time.
        if ((dirtyFlags & 0x2) != 0) {
            this.submitButton.setOnClickListener(mCallback);
        }
    }

    @Override
    public final void onItemClicked(int flag, View view) {
        // A click before setViewModel, or after it was set to null, does nothing.
        if (mViewModel != null) {
             mViewModel.sendMobileOtp();
        }
    }

    @Override
    public void setViewModel(@Nullable LoginPresenter variable) {
         mViewModel = variable;
        synchronized (this) {
            // Bit 0x1 makes hasPendingBindings report true until the next pass clears it.
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is nothing to react to.
        return false;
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
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x2L;
        }
        // Overwrites the flags with 0x2, which is the one bit that re-attaches the click callback.
        requestRebind();
    }
}
