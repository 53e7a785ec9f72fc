package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorvilia.prestashop_app.model.Address;

import app.resources.LayoutIds;

/**
 * Base for the billing layout. A subclass implements the address setters and the binding logic.
 */
public abstract class BillingLayoutBinding extends ViewDataBinding {

    public final TextView addInvoiceAddressButton;

    public final TextView addDeliveryAddressButton;

    public final Button selectButton;

    public final AddressSubItemBinding editIncludeBinding;

    public final RelativeLayout itemLayout;

    public final CardView cardView;

    public final CheckBox differentAddressCheckBox;

    public final TextView changeDeliveryAddressButton;

    public final TextView changeInvoiceAddressButton;

    public final AddressSubItemBinding deleteIncludeBinding;

    public final LinearLayout leftLayout;

    public final LinearLayout rightLayout;

    /**
     * Subclass calls must pass the views in this order. Only some of them are kept as fields.
     */
    protected BillingLayoutBinding(Object bindingComponent,
            View root,
            int localFieldCount,

            TextView addInvoiceAddressButton,
            TextView addDeliveryAddressButton,
            Button selectButton,
            AddressSubItemBinding editIncludeBinding,
            RelativeLayout itemLayout,
            CardView cardView,
            CheckBox differentAddressCheckBox,
            TextView changeDeliveryAddressButton,
            TextView changeInvoiceAddressButton,
            AddressSubItemBinding deleteIncludeBinding,
            LinearLayout leftLayout,
            LinearLayout rightLayout,
            LinearLayout buttonLayout,
            TextView shippingAddressText,
            TextView billingAddressText,
            View shippingDivider,
            View billingDivider) {

        super(
                bindingComponent,
                root,
                localFieldCount
        );

        this.addInvoiceAddressButton = addInvoiceAddressButton;
        this.addDeliveryAddressButton = addDeliveryAddressButton;
        this.selectButton = selectButton;
        this.editIncludeBinding = editIncludeBinding;
        // Links the included binding to this one, so its rebind requests go through this binding.
        this.setContainedBinding(this.editIncludeBinding);
        this.itemLayout = itemLayout;
        this.cardView = cardView;
        this.differentAddressCheckBox = differentAddressCheckBox;
        this.changeDeliveryAddressButton = changeDeliveryAddressButton;
        this.changeInvoiceAddressButton = changeInvoiceAddressButton;
        this.deleteIncludeBinding = deleteIncludeBinding;
        this.setContainedBinding(this.deleteIncludeBinding);
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
    }

    public abstract void setBillingAddress(Address mBillingAddress);
    public abstract void setShippingAddress(Address shippingAddress);

    /**
     * Returns the value last stored by the subclass setter, or null before any set.
     */
    public Address getBillingAddress() {

        return billingAddress;
    }

    /**
     * Inflates with the default binding component from DataBindingUtil.
     */
    public static BillingLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup viewGroup,
            boolean root) {

        return inflate(
                inflater,
                viewGroup,
                root,
                DataBindingUtil.getDefaultComponent()
        );
    }

    /**
     * When root is true, the inflated view is attached to viewGroup.
     */
    @Deprecated
    public static BillingLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup viewGroup,
            boolean root,
            Object bindingComponent) {

        // The cast assumes billing_layout inflates to a binding of this type.
        return (BillingLayoutBinding) inflateInternal(
                inflater,
                LayoutIds.billing_layout,
                viewGroup,
                root,
                bindingComponent
        );
    }

    protected Address billingAddress;

    protected Address shippingAddress;


}
