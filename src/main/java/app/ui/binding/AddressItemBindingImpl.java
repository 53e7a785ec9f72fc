/*
 * Fills an address row from an Address and an AddressItemViewModel. Each setter stores its value,
 * sets its dirty bit and requests a rebind. executeBindings takes and clears the bits under the
 * lock, writes the alias, hands the address to the included address_sub_item binding, sets the
 * buttons' visibility and, on a full rebind, attaches the click listeners. The included binding
 * keeps its own flags, so invalidateAll, hasPendingBindings and executeBindings each reach it too.
 * Clicks reach onItemClicked by ClickHandler id and go to the view model that is current at click
 * time.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorvilia.prestashop_app.model.Address;

import app.cart.OrderActionsHandler;
import app.resources.BR;
import app.resources.LayoutIds;
import app.shop.core.cart.AddressItemViewModel;
import app.ui.listeners.ClickHandler;

/**
 * Binds an address row: the alias, the address itself through the included address_sub_item,
 * and edit and delete buttons that show only when the view model allows editing.
 */
public class AddressItemBindingImpl extends app.shop.core.binding.AddressItemBinding implements ClickHandler.ClickListener {

    /**
     * Puts the address_sub_item include into slot 2, under the root in slot 0.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * There are no id-only views. Slots 0, 1, 3 and 4 come from layout tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    static {
        // 5 slots: root 0, alias 1, the include 2, edit 3, delete 4. The count must equal the one
        // given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[] {"address_sub_item"}, new int[] {2}, new int[] {LayoutIds.address_sub_item});
    }

    private final LinearLayout mboundView0;
    private final TextView aliasText;
    private final AddressSubItemBinding addressBlock;
    private final ImageButton editButton;
    private final ImageButton deleteButton;
    private final View.OnClickListener editListener;
    private final View.OnClickListener deleteListener;

    protected OrderActionsHandler buttonStyler;

    // Dirty bits: 0x1 address, 0x2 view model, 0x4 button styler, 0x8 full rebind
    private long mDirtyFlags = -1L;

    public AddressItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree once and returns the five-slot array that the
        // private constructor casts from.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AddressItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed fields, which is why onFieldChange never handles
        // anything.
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.aliasText = (TextView) bindings[1];
        this.aliasText.setTag(null);
        this.addressBlock = (AddressSubItemBinding) bindings[2];
        // Links the included binding to this one, so its rebind requests go through this binding.
        setContainedBinding(this.addressBlock);
        this.editButton = (ImageButton) bindings[3];
        this.editButton.setTag(null);
        this.deleteButton = (ImageButton) bindings[4];
        this.deleteButton.setTag(null);
        // Tags the root view with this binding so the binding can be found from the view.
        setRootTag(root);
        // The ids are the cases that onItemClicked switches on.
        editListener = new ClickHandler(this, 1);
        deleteListener = new ClickHandler(this, 2);
        // Called last, once addressBlock and the listeners exist, since invalidateAll calls into
        // addressBlock.
        invalidateAll();
    }

    public void setButtonStyler(OrderActionsHandler buttonStyler) {
        // Bit 0x4 is in no mask below; nothing shown depends on the styler.
        this.buttonStyler = buttonStyler;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.buttonStyler);
        super.requestRebind();
    }

    /**
     * The short form passes DataBindingUtil.getDefaultComponent() as the component. Both forms inflate
     * address_item.
     */
    public static AddressItemBindingImpl inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AddressItemBindingImpl inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                             Object _bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.address_item, root, attachToRoot, _bindingComponent);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags: 0x8 is in every mask in executeBindings, so one full rebind
            // covers alias, buttons and listeners, and it also clears the -1 start value.
            mDirtyFlags = 0x8L;
        }
        // The included binding keeps its own dirty flags, so it is invalidated separately.
        this.addressBlock.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pass still owed by the address block counts as pending here too.
        return this.addressBlock.hasPendingBindings();
    }

    @Override
    public void setAddress(Address address) {
        // Example: setAddress alone leaves the flags at 0x1. 0x1 & 0x9 is 0x1, so the alias and
        // address block update, while 0x1 & 0xa and 0x1 & 0x8 are 0, so the buttons keep their
        // visibility and listeners.
        this.address = address;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.address);
        super.requestRebind();
    }

    @Override
    public void setViewModel(AddressItemViewModel viewModel) {
        // The view model is read again at click time, so replacing it changes which object the
        // next click goes to.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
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
            // Flags are read and cleared in one locked step, so bits a setter sets during the pass
            // are kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Address address = this.address;
        AddressItemViewModel viewModel = this.viewModel;
        // 0x9 is the address bit plus full rebind.
        if ((dirtyFlags & 0x9L) != 0L) {
            TextViewBindingAdapter.setText(this.aliasText, address != null ? address.getAlias() : null);
            // setAddress only marks the address block dirty; executeBindingsOn at the end applies
            // it in this pass.
            this.addressBlock.setAddress(address);
        }
        // 0xa is the view model bit plus full rebind. Without a view model the buttons are hidden.
        if ((dirtyFlags & 0xaL) != 0L) {
            // Both buttons share one visibility: they show only when a view model is set and
            // isEditable() is true, and GONE takes them out of the layout.
            int buttonVisibility = viewModel != null && viewModel.isEditable() ? View.VISIBLE : View.GONE;
            this.editButton.setVisibility(buttonVisibility);
            this.deleteButton.setVisibility(buttonVisibility);
        }
        if ((dirtyFlags & 0x8L) != 0L) {
            this.editButton.setOnClickListener(editListener);
            this.deleteButton.setOnClickListener(deleteListener);
        }
        // Runs the include last, after setAddress, so its texts change in this same pass.
        executeBindingsOn(this.addressBlock);
    }

    @Override
    public final void onItemClicked(int position, View view) {
        // Clicks made while no view model is set do nothing.
        AddressItemViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            return;
        }
        // Id 1 is the edit button and id 2 the delete button, as set in the constructor.
        if (position == 1) {
            viewModel.editAddress();
        } else if (position == 2) {
            viewModel.deleteAddress();
        }
    }
}
