/*
 * Lists an order's products in rows whose action button is always hidden. The held list supplies
 * both the count and each row's bound product, and the layout is inflated from the parent's
 * context on creation.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.OrderProductBinding;
import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashop_app.model.viewholder.OrderProductHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The caller's list is held, not copied. context is accepted but not kept.
 */
public class OrderProductAdapter extends RecyclerView.Adapter<OrderProductHolder> {
    private List<Product> items = new ArrayList<>();

    public OrderProductAdapter(Context context, List<Product> items) {
        // The constructor always replaces the initializer's empty list, so a null items makes
        // getItemCount throw.
        this.items = items;
    }

    @Override
    public void onBindViewHolder(OrderProductHolder holder, int position) {
        holder.binding.setProduct(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The int argument named position is in fact the view type given by RecyclerView. With no
     * getItemViewType override it is always 0.
     */
    @Override
    public OrderProductHolder onCreateViewHolder(ViewGroup parent, int position) {
        final OrderProductBinding binding =
                OrderProductBinding.inflate(LayoutInflater.from(parent.getContext()),
                        parent, /* attach to parent */ false);
        // The action button is hidden once at creation, and bind never shows it again. Recycled
        // rows therefore stay without it.
        binding.actionButton.setVisibility(View.GONE);
        return new OrderProductHolder(binding);
    }
}
