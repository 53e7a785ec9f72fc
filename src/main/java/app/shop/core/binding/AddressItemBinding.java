/*
 * Declares the typed binding for one address row. A subclass supplies the view wiring and
 * implements the two setters. The static inflate methods create the row's views from the
 * address_item layout and return the binding attached to them.
 */
package app.shop.core.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorvilia.prestashop_app.model.Address;

import app.resources.LayoutIds;
import app.shop.core.cart.AddressItemViewModel;

/**
 * Base for the address_item row: one Address with its edit and delete actions.
 */
public abstract class AddressItemBinding extends ViewDataBinding {
    /**
     * Held for the concrete subclass, which fills it in setAddress; nothing here assigns it.
     */
    protected Address address;
    /**
     * The row's actions go to this view model, which keeps its own copy of the address and the
     * adapter.
     */
    protected AddressItemViewModel viewModel;

    protected AddressItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setAddress(Address address);

    public abstract void setViewModel(AddressItemViewModel viewModel);

    /**
     * The short form passes DataBindingUtil.getDefaultComponent() as the component. Both forms inflate
     * address_item.
     */
    public static AddressItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AddressItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                             Object _bindingComponent) {
        // inflateInternal inflates address_item and, when attachToRoot is true, adds the new view
        // to root. The binding it returns is used as an AddressItemBinding, so address_item must
        // be bound by a subclass of this class.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.address_item, root, attachToRoot, _bindingComponent);
    }
}
