/*
 * Binds each Voucher of the held list as a row's badge, then shows or hides the row's indicator
 * according to the mode fixed at construction. Creation inflates the row layout from the parent's
 * context, binding sets the badge and then the indicator, and the count is the list size.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.OrderVoucherBinding;
import com.lorvilia.prestashop_app.model.Voucher;
import com.lorvilia.prestashop_app.model.viewholder.OrderVoucherHolder;

import java.util.List;

/**
 * Shows product badges. mode 1 shows indicatorView on every row and any other mode hides it.
 */
public class OrderVoucherAdapter extends RecyclerView.Adapter<OrderVoucherHolder> {
    private List<Voucher> items;
    /**
     * mode is fixed for the adapter's life, so every row shares the same indicator state. For
     * example, mode 0 or mode 2 hides it on all rows.
     */
    private int mode;

    /**
     * context is accepted but not kept, and the list is held without being copied.
     */
    public OrderVoucherAdapter(Context context, List<Voucher> items, int mode) {
        this.items = items;
        this.mode = mode;
    }

    @Override
    public void onBindViewHolder(OrderVoucherHolder holder, int position) {
        holder.binding.setBadge(items.get(position));
        // Both branches set visibility, because a recycled holder keeps the state from its
        // previous row.
        if(mode == 1) {
            holder.binding.indicatorView.setVisibility(View.VISIBLE);
        }
        else {
            holder.binding.indicatorView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public OrderVoucherHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final OrderVoucherBinding binding =
                OrderVoucherBinding.inflate(LayoutInflater.from(parent.getContext()),
                        parent, /* attach to parent */ false);
        return new OrderVoucherHolder(binding);
    }
}
