/*
 * Declares the address_sub_item binding type that parent bindings hold and feed through
 * setAddress; the subclass stores the Address in the protected field and binds it.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lorvilia.prestashop_app.model.Address;

/**
 * Base for the address_sub_item include, bound to one Address. It exposes no views.
 */
public abstract class AddressSubItemBinding extends ViewDataBinding {
    protected Address address;

    protected AddressSubItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setAddress(Address address);
}
