/*
 * Shows the address-form layout bound to a GuestAccountViewModel, which gets the binding and this
 * fragment. The login link leaves checkout for the login screen and carries the delivery address
 * id. refreshAccount swaps this form for an AddressFragment, so it needs CheckoutActivity as its
 * host.
 */
package com.lorvilia.prestashop_app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.lorvilia.prestashop_app.activity.CheckoutActivity;

import app.cart.GuestAccountViewModel;
import app.login.IntentFactory;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.ui.binding.AddressFormBinding;

/**
 * Checkout for a customer who is not logged in: the customer form (guest or new account) or a
 * link to the login screen. Once the customer is saved, the address step follows. The
 * "delivery_address" and "invoice_address" arguments are handed on.
 */
public class GuestAccountFragment extends XmlBaseFragment {

    /**
     * Set in onCreateView and given its view model in onViewCreated, so the two calls must run in
     * that order.
     */
    private AddressFormBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, LayoutIds.guest_account_activity, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setAddressViewModel(new GuestAccountViewModel(getActivity(), binding, this));
        view.findViewById(ViewIds.login).setOnClickListener(v -> {
            String deliveryAddressId = getArguments() != null ? getArguments().getString("delivery_address") : null;
            startActivity(IntentFactory.getLoginIntent(getActivity(), deliveryAddressId));
            // Checkout is finished, so going back from the login screen does not return to this
            // form.
            getActivity().finish();
        });
    }

    /**
     * Called once the customer is saved: this form is hidden, the step icons show and the address
     * step opens.
     */
    public void refreshAccount() {
        CheckoutActivity activity = (CheckoutActivity) getActivity();
        activity.stepIcons.setVisibility(View.VISIBLE);
        AddressFragment fragment = new AddressFragment();
        // The same Bundle is passed on, so the address ids given to this fragment reach the
        // address step.
        fragment.setArguments(getArguments());
        // The form is hidden and a back-stack entry is added, so pressing back removes the address
        // step and shows this form again.
        activity.getSupportFragmentManager().beginTransaction()
                .hide(this)
                .add(ViewIds.container, fragment, "address")
                .addToBackStack("stack")
                .commit();
    }
}
