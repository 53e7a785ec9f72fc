/*
 * Shows the message thread of one order in a RecyclerView and hands the message form to an
 * OrderMessageHandler. newInstance keeps the order id, products and messages in plain fields.
 * onCreateView turns the products into the spinner's id-to-name map, gives the handler the
 * binding, the order id and this fragment, and builds the adapter over the message list.
 * addMessage appends through that adapter, so it works only after onCreateView has run; before
 * that, adapter and binding are null.
 */
package com.lorvilia.prestashop_app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorvilia.prestashop_app.model.OrderMessage;
import com.lorvilia.prestashop_app.model.Product;

import app.adapter.OrderMessageAdapter;
import app.cart.OrderMessageHandler;
import app.resources.LayoutIds;
import app.ui.binding.BaseChatBinding;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Messages of one order, with a form to send a new one about the order or one of its products.
 */
public class OrderMessagesFragment extends Fragment {
    /**
     * These are set only by newInstance and are not saved in the arguments; onCreateView copes
     * with null products and messages.
     */
    private String orderId;
    private ArrayList<Product> products;
    private ArrayList<OrderMessage> messages;
    private BaseChatBinding binding;
    private OrderMessageAdapter adapter;

    /**
     * The messages list is shown as given and grows as messages are sent.
     */
    public static OrderMessagesFragment newInstance(String orderId, ArrayList<Product> products,
                                                  ArrayList<OrderMessage> messages) {
        OrderMessagesFragment fragment = new OrderMessagesFragment();
        fragment.orderId = orderId;
        fragment.products = products;
        fragment.messages = messages;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, LayoutIds.fragment_order_message, container, false);
        // The product spinner lists product names by product id.
        LinkedHashMap<String, String> productNames = new LinkedHashMap<>();
        if (products != null) {
            for (Product product : products) {
                // A duplicate product id keeps its first place in the map but takes the later
                // product's name.
                productNames.put(product.getId(), product.getName());
            }
        }
        binding.setParams(productNames);
        binding.setHandler(new OrderMessageHandler(getContext(), binding, orderId, this));
        // A null list becomes a new empty list, so the adapter always has a list to work on.
        adapter = new OrderMessageAdapter(getContext(), messages != null ? messages : new ArrayList<>());
        binding.messageRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.messageRecyclerView.setAdapter(adapter);
        return binding.getRoot();
    }

    /**
     * Adds a sent message at the end of the list and scrolls to it.
     */
    public void addMessage(OrderMessage message) {
        adapter.addMessage(message);
        // The new item's index is the count after adding, minus one: with three messages shown,
        // the fourth lands at index 3, and the scroll below goes to the same index.
        adapter.notifyItemInserted(adapter.getItemCount() - 1);
        binding.messageRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }
}
