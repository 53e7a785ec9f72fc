package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;

import com.lorvilia.prestashop_app.model.ShippingOption;

/**
 * One carrier row: a radio button inside a container, bound to a single ShippingOption.
 */
public abstract class CheckoutCarrierBinding extends ViewDataBinding {
    // variables
    protected ShippingOption mCarrier;

    protected CheckoutCarrierBinding(Object _bindingComponent, View _root, int localFieldCount
        , androidx.appcompat.widget.AppCompatRadioButton carrierRadio
        , android.widget.LinearLayout carrierContainer
        ) {
        super(_bindingComponent, _root, localFieldCount);
        this.carrierRadio = carrierRadio;
        this.carrierContainer = carrierContainer;
    }
    public abstract void setCarrier(ShippingOption carrier);

    /**
     * This method receives DataBindingComponent instance as type, Object.
     * @deprecated Use {@link #inflateBinding(LayoutInflater, android.view.ViewGroup, boolean)}
     * Use the one without the component parameter.
     */
    @Deprecated
    public static CheckoutCarrierBinding inflateBinding(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.item_checkout_carriers, root, attachToRoot, component);
    }
    public static CheckoutCarrierBinding inflateBinding(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component registered through DataBindingUtil.
        return inflateBinding(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    // views
    public final androidx.appcompat.widget.AppCompatRadioButton carrierRadio;
    public final android.widget.LinearLayout carrierContainer;
}
