/*
 * Fills the return request screen. onCreateView inflates the reason_dialogbox layout through data
 * binding and keeps the binding. onViewCreated then binds one ConfirmHandler as view model with an
 * empty input. When arguments exist, it also shows the order id as the label and lists the passed
 * products through a ReturnQuantityAdapter that shares the same handler.
 */
package com.lorvilia.prestashop_app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.resources.LayoutIds;
import app.adapter.ReturnQuantityAdapter;
import app.cart.ConfirmHandler;
import app.ui.binding.ReasonDialogboxBinding;

import java.util.ArrayList;

/**
 * Shows the products passed in "pList" for the order in "orderid" through ReturnQuantityAdapter.
 */
public class ReturnRequestFragment extends XmlBaseFragment {
    /**
     * Set in onCreateView and read in onViewCreated, which the fragment lifecycle always runs
     * after it.
     */
    ReasonDialogboxBinding binding;
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, LayoutIds.reason_dialogbox, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        // The binding and the adapter both get this same handler instance.
        ConfirmHandler handler = new ConfirmHandler(context);
        binding.setViewModel(handler);
        binding.setInputText("");
        // Without arguments only the handler and the empty message are bound. The optional section
        // is hidden whenever arguments exist.
        Bundle args = getArguments();
        if(args!=null){
            // The list is raw, so its element type is not checked here; it goes to the adapter
            // unchanged.
            ArrayList productList = args.getParcelableArrayList("pList");
            binding.setLabelText(args.getString("orderid"));
            binding.optionalSection.setVisibility(View.GONE);
            // A null or empty list leaves emptyMessage and productContainer as the layout set
            // them.
            if (productList != null && productList.size() > 0) {
                binding.emptyMessage.setVisibility(View.GONE);
                binding.productContainer.setVisibility(View.VISIBLE);
                ReturnQuantityAdapter adapter = new ReturnQuantityAdapter(context, productList, handler);
                binding.productRecycler.setLayoutManager(new LinearLayoutManager(context));
                binding.productRecycler.setAdapter(adapter);
            }
        }
    }
}
