/*
 * Holds typed references to the views of the billing layout, two of which are nested address-item
 * bindings, and declares abstract setters for the billing and shipping addresses that a concrete
 * subclass implements. Callers get an instance through one of the static inflate methods, which
 * pass the layout id to the data binding runtime. The constructor only stores the view references
 * and links the two nested bindings to this one.
 */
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

public abstract class BillingLayoutBinding extends ViewDataBinding {

    public final TextView addInvoiceAddressButton;

    public final TextView addDeliveryAddressButton;

    public final Button continueButton;

    public final AddressSubItemBinding deliveryAddressItem;

    public final RelativeLayout itemLayout;

    public final CardView cardView;

    public final CheckBox differentAddressCheckBox;

    public final TextView changeDeliveryAddressButton;

    public final TextView changeInvoiceAddressButton;

    public final AddressSubItemBinding invoiceAddressItem;

    public final LinearLayout invoiceAddressLayout;

    public final LinearLayout deliveryAddressLayout;

    /**
     * The view arguments arrive already resolved. The superclass call must come first and receives
     * only the component, the root and the count of observable fields this binding tracks.
     */
    protected BillingLayoutBinding(Object bindingComponent,
            View root,
            int localFieldCount,

            TextView addInvoiceAddressButton,
            TextView addDeliveryAddressButton,
            Button continueButton,
            AddressSubItemBinding deliveryAddressItem,
            RelativeLayout itemLayout,
            CardView cardView,
            CheckBox differentAddressCheckBox,
            TextView changeDeliveryAddressButton,
            TextView changeInvoiceAddressButton,
            AddressSubItemBinding invoiceAddressItem,
            LinearLayout invoiceAddressLayout,
            LinearLayout deliveryAddressLayout,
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
        this.continueButton = continueButton;
        this.deliveryAddressItem = deliveryAddressItem;
        // Registering each nested address binding as contained lets the runtime run its pending
        // bindings along with this one, so the nested address views refresh on this binding's
        // rebind.
        this.setContainedBinding(this.deliveryAddressItem);
        this.itemLayout = itemLayout;
        this.cardView = cardView;
        this.differentAddressCheckBox = differentAddressCheckBox;
        this.changeDeliveryAddressButton = changeDeliveryAddressButton;
        this.changeInvoiceAddressButton = changeInvoiceAddressButton;
        this.invoiceAddressItem = invoiceAddressItem;
        this.setContainedBinding(this.invoiceAddressItem);
        this.invoiceAddressLayout = invoiceAddressLayout;
        this.deliveryAddressLayout = deliveryAddressLayout;
    }

    public abstract void setBillingAddress(Address mBillingAddress);
    public abstract void setShippingAddress(Address shippingAddress);

    /**
     * Returns the protected field as it stands. This class never assigns it, so it stays null
     * until a subclass stores a value.
     */
    public Address getBillingAddress() {

        return billingAddress;
    }

    /**
     * Supplies the default binding component and delegates to the four-argument form. The boolean
     * tells whether the inflated view is attached to viewGroup.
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

    @Deprecated
    public static BillingLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup viewGroup,
            boolean root,
            Object bindingComponent) {

        // inflateInternal inflates the billing layout id and returns the binding the runtime
        // creates for it, typed as this class.
        return inflateInternal(
                inflater,
                LayoutIds.billing_layout,
                viewGroup,
                root,
                bindingComponent
        );
    }

    /**
     * Backing fields for the abstract setters. They are protected so a subclass can store and read
     * them.
     */
    protected Address billingAddress;

    protected Address shippingAddress;


}
