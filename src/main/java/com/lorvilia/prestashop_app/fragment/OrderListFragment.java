/*
 * Loads one account list from the server and shows it in a RecyclerView. The option argument picks
 * both the endpoint and the builder: orders, returns, credit slips or vouchers, with any other
 * option counting as vouchers. Each builder turns the parsed response into records and, except for
 * vouchers, returns a RowAdapter whose binder callback fills each row. The request is tagged with
 * this class's name and cancelled in onStop.
 */
package com.lorvilia.prestashop_app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.lorvilia.prestashop_app.model.Order;
import com.lorvilia.prestashop_app.model.OrderSummary;
import com.lorvilia.prestashop_app.model.Voucher;

import app.adapter.VoucherAdapter;
import app.cart.OrderActionsHandler;
import app.cart.MerchandiseListener;
import app.endpoints.ApiEndpoints;
import app.keys.IntentKeys;
import app.network.WebService;
import app.resources.LayoutIds;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.ui.binding.MerchandiseItemBinding;
import app.ui.binding.FragmentOrderListBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * One order list of the account, by the option in its arguments: the order history ("orders"), the
 * merchandise returns ("merchandise_returns"), the credit slips ("credit_slips") or the vouchers
 * ("vouchers"). An order opens its details and has a menu (details, reorder, invoice); a return
 * opens its details.
 */
public class OrderListFragment extends XmlBaseFragment {

    /**
     * Set in onCreateView; the response listener uses it to hide the loading bar and set the
     * adapter.
     */
    private FragmentOrderListBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentOrderListBinding.inflateBinding(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The option argument is required; with no arguments this throws.
        String option = getArguments().getString(IntentKeys.optionKey);
        WebService webService = new WebService(getActivity(), OrderListFragment.class.getName());
        // Uses the same option order as the adapter choice below, so the endpoint and the parser
        // always match.
        webService.setPath(option.equals("orders") ? ApiEndpoints.customerOrder : option.equals("merchandise_returns")
                ? ApiEndpoints.ordersReturn : option.equals("credit_slips") ? ApiEndpoints.ordersSlip : ApiEndpoints.allVouchers);
        webService.setListener(response -> {
            Document doc = parseDocument(response);
            if (doc != null) {
                // The loading bar stays visible when the response does not parse.
                binding.loadingBar.setVisibility(View.GONE);
                binding.orderList.setAdapter(option.equals("orders") ? orders(doc) : option.equals("merchandise_returns")
                        ? returns(doc) : option.equals("credit_slips") ? creditSlips(doc) : vouchers(doc));
            }
        });
        webService.execute();
    }

    /** The elements of this name in the answer. */
    private static List<Element> items(Document doc, String tag) {
        // Collects every element with that tag anywhere in the document, in document order.
        List<Element> items = new ArrayList<>();
        NodeList nodes = doc.getElementsByTagName(tag);
        for (int i = 0; i < nodes.getLength(); i++) {
            items.add((Element) nodes.item(i));
        }
        return items;
    }

    private static String text(Element element, String tag) {
        // Returns the first descendant's text, untrimmed; the tag has to be present, because
        // item(0) of an empty list is null.
        return element.getElementsByTagName(tag).item(0).getTextContent();
    }

    private static void setText(View row, int id, String text) {
        ((TextView) row.findViewById(id)).setText(text);
    }

    /** Rows with the order's reference, date, total and state; a tap opens its details, its menu button the order menu. */
    private RecyclerView.Adapter<?> orders(Document doc) {
        List<Order> orders = new ArrayList<>();
        for (Element element : items(doc, "order")) {
            Order order = new Order(text(element, "id_order"), text(element, "reference"), text(element, "date_add"),
                    text(element, "state_name"), text(element, "total_paid"), text(element, "payment"), null);
            order.setStateColor(text(element, "state_color"));
            orders.add(order);
        }
        OrderActionsHandler actionsHandler = new OrderActionsHandler(getActivity());
        // The row count is fixed here; rows are bound from the list captured by this callback.
        return new RowAdapter(LayoutIds.item_orders_list, orders.size(), (row, position) -> {
            Order order = orders.get(position);
            View view = row.getRoot();
            setText(view, ViewIds.orderReference, order.getReference());
            // placed_on is a format string that takes the order date.
            setText(view, ViewIds.time, getString(StringResources.placed_on, order.getOrderDate()));
            setText(view, ViewIds.order_item_amount, order.getTotalPaid());
            MaterialButton status = view.findViewById(ViewIds.button);
            status.setText(order.getStatus());
            // The state color from the response tints the status button.
            OrderActionsHandler.setButtonColor(status, order.getStateColor());
            view.setOnClickListener(v -> actionsHandler.openOrderDetails(order.getId()));
            view.findViewById(ViewIds.menu_button).setOnClickListener(v -> actionsHandler.showOrderMenu(v, order));
        });
    }

    private RecyclerView.Adapter<?> returns(Document doc) {
        List<OrderSummary> returns = new ArrayList<>();
        for (Element element : items(doc, "return")) {
            OrderSummary summary = new OrderSummary();
            summary.setReturnId(text(element, "id_order_return"));
            summary.setReference(text(element, "reference"));
            summary.setDate(text(element, "date"));
            summary.setStatus(text(element, "state"));
            returns.add(summary);
        }
        MerchandiseListener listener = new MerchandiseListener(getActivity());
        // The casts rely on merchandise_item inflating to a MerchandiseItemBinding; all rows share
        // one listener.
        return new RowAdapter(LayoutIds.merchandise_item, returns.size(), (row, position) -> {
            ((MerchandiseItemBinding) row).setMerchandise(returns.get(position));
            ((MerchandiseItemBinding) row).setListener(listener);
        });
    }

    private RecyclerView.Adapter<?> creditSlips(Document doc) {
        // Credit slips stay as elements, and their texts are read again each time a row is bound.
        List<Element> slips = items(doc, "credit_slip");
        return new RowAdapter(LayoutIds.creditslip_item, slips.size(), (row, position) -> {
            Element slip = slips.get(position);
            setText(row.getRoot(), ViewIds.title, text(slip, "id_order_slip"));
            // order_id is a format string filled with the order reference.
            setText(row.getRoot(), ViewIds.orderReference, getString(StringResources.order_id, text(slip, "order_reference")));
            setText(row.getRoot(), ViewIds.time, text(slip, "date_add"));
            setText(row.getRoot(), ViewIds.order_item_amount, text(slip, "amount"));
        });
    }

    private RecyclerView.Adapter<?> vouchers(Document doc) {
        List<Voucher> vouchers = new ArrayList<>();
        for (Element element : items(doc, "voucher")) {
            // Only the name, code and value are read from each voucher.
            vouchers.add(new Voucher(text(element, "name"), text(element, "code"), null, text(element, "value"), null));
        }
        return new VoucherAdapter(getActivity(), vouchers, false);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the list request, tagged with this class's name, if it is still pending.
        WebService.cancelRequests(getActivity(), OrderListFragment.class.getName());
    }

    /** Rows of one layout, each bound by the fragment to the record at its position. */
    private static class RowAdapter extends RecyclerView.Adapter<RowAdapter.RowHolder> {
        /**
         * The layout is inflated for every row; there is a single view type.
         */
        private final int layout;
        /**
         * The count is fixed at construction, so the list the binder reads must not change
         * afterwards.
         */
        private final int count;
        private final BiConsumer<ViewDataBinding, Integer> binder;

        RowAdapter(int layout, int count, BiConsumer<ViewDataBinding, Integer> binder) {
            this.layout = layout;
            this.count = count;
            this.binder = binder;
        }

        static class RowHolder extends RecyclerView.ViewHolder {
            final ViewDataBinding binding;

            RowHolder(ViewDataBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        @Override
        public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // DataBindingUtil returns the generated binding for the layout; the holder keeps it so
            // the binder can set its views and variables.
            return new RowHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layout, parent, false));
        }

        @Override
        public void onBindViewHolder(RowHolder holder, int position) {
            // The binder gets the row's binding and its position in the fragment's list.
            binder.accept(holder.binding, position);
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
