package com.lorvilia.prestashop_app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.model.Address;

import app.adapter.AddressAdapter;
import app.endpoints.ApiEndpoints;
import app.network.WebService;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;

/**
 * The customer's addresses in the account, each with edit and delete, and a button for a new one.
 * The address form opens over it in the host's container; the list loads again when the form
 * closes.
 */
public class AddressListFragment extends XmlBaseFragment {

    private final List<Address> addresses = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_addresses, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AddressAdapter adapter = new AddressAdapter(getActivity(), addresses, true);
        ((RecyclerView) view.findViewById(ViewIds.recycler_view)).setAdapter(adapter);
        view.findViewById(ViewIds.add_new_Address_button).setOnClickListener(v -> getParentFragmentManager()
                .beginTransaction()
                .replace(ViewIds.container, new AddAddressFragment())
                .addToBackStack("stack")
                .commit());

        // GET customeraddress; WebService adds the logged-in customer's id.
        WebService webService = new WebService(getActivity(), AddressListFragment.class.getName());
        webService.setPath(ApiEndpoints.customerAddress);
        webService.setListener(response -> {
            Document doc = parseDocument(response);
            if (doc != null) {
                addresses.clear();
                addresses.addAll(AddressFragment.readAddresses(doc));
                adapter.notifyDataSetChanged();
            }
        });
        webService.execute();
    }

    @Override
    public void onStop() {
        super.onStop();
        WebService.cancelRequests(getActivity(), AddressListFragment.class.getName());
    }
}
