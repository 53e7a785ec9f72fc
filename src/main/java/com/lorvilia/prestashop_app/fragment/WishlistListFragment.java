/*
 * Lists the customer's wishlists and creates new ones. onViewCreated finds the RecyclerView, wires
 * the add button and calls loadWishlists, which fetches the lists and replaces the adapter with a
 * new one. showAddDialog asks for a name, sends it to the addwishlist endpoint, shows the server's
 * message and reloads. Every request is tagged with this class's name so onStop can cancel them
 * together.
 */
package com.lorvilia.prestashop_app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.WishlistAdapter;
import app.cart.ProductActionsHandler;
import app.endpoints.ApiEndpoints;
import app.network.WebService;
import app.resources.LayoutIds;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.ui.binding.AddNewWishlistBinding;

import java.util.HashMap;

import org.w3c.dom.Document;

/**
 * The customer's wishlists in the account, and a button that adds one. A row opens the wishlist's
 * products over it in the host's container.
 */
public class WishlistListFragment extends XmlBaseFragment {

    /**
     * Found in onViewCreated before the first load starts, so the response listener always has it.
     */
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.wishlist_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(ViewIds.recycler_view);
        view.findViewById(ViewIds.wishlist).setOnClickListener(v -> showAddDialog());
        loadWishlists();
    }

    /**
     * GET wishlist; WebService adds the logged-in customer's id. The adapter maps the ids to names
     * when it is made, so every load makes a new one.
     */
    private void loadWishlists() {
        WebService webService = new WebService(getActivity(), WishlistListFragment.class.getName());
        webService.setPath(ApiEndpoints.wishlist);
        webService.setListener(response -> {
            Document doc = parseDocument(response);
            // A response that does not parse leaves the current adapter in place.
            if (doc != null) {
                recyclerView.setAdapter(new WishlistAdapter(getActivity(), ProductActionsHandler.readWishlists(doc)));
            }
        });
        webService.execute();
    }

    /**
     * Asks for the new wishlist's name, then GET addwishlist with it, shows the server's message
     * and loads the wishlists again.
     */
    private void showAddDialog() {
        // Inflated with no parent, because the dialog attaches the view itself.
        AddNewWishlistBinding binding = DataBindingUtil.inflate(getLayoutInflater(), LayoutIds.add_new_wishlist, null, false);
        new AlertDialog.Builder(getActivity())
                .setTitle(StringResources.new_wishlist)
                .setView(binding.getRoot())
                .setPositiveButton(StringResources.ok, (dialog, which) -> {
                    HashMap<String, String> params = new HashMap<>();
                    // The text is sent as typed, untrimmed; an empty field sends an empty name.
                    params.put("name", binding.wishlistNameText.getText().toString());
                    WebService webService = new WebService(getActivity(), WishlistListFragment.class.getName());
                    webService.setPath(ApiEndpoints.addWishlist);
                    webService.setParams(params);
                    webService.setListener(response -> {
                        Document doc = parseDocument(response);
                        // Only a parsed response shows the message and triggers the reload, which
                        // is a second request with the same tag.
                        if (doc != null) {
                            Toast.makeText(getActivity(), getTagValue(doc, "message"), Toast.LENGTH_LONG).show();
                            loadWishlists();
                        }
                    });
                    webService.execute();
                })
                .setNegativeButton(StringResources.cancel, null)
                .show();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels every request tagged with this class name, both the list load and any add still
        // pending.
        WebService.cancelRequests(getActivity(), WishlistListFragment.class.getName());
    }
}
