/*
 * Lists vouchers as badge cards. When built as selectable, a tap returns the voucher's code to the
 * screen that started the hosting UserDetailsActivity. The nested holder keeps the row's binding,
 * which is inflated from the parent's context. Binding sets the badge and then either wires a tap
 * or makes the card unclickable. The count follows the held list.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.activity.UserDetailsActivity;
import com.lorvilia.prestashop_app.model.Voucher;

import app.shop.core.binding.VoucherItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * This class acts as an adapter module for voucher items.
 */
public class VoucherAdapter extends RecyclerView.Adapter<VoucherAdapter.VoucherViewHolder> {

    /**
     * Badges are shown in list order. The list is kept as passed in, not copied.
     */
    private List<Voucher> items = new ArrayList<>();
    /**
     * context is read only when selectable is true, where it is cast to UserDetailsActivity for
     * setResult and finish.
     */
    private Context context;
    /**
     * selectable is fixed at construction, so every row takes the same branch on bind: all rows
     * are pickable, or none are.
     */
    private boolean selectable;

    public VoucherAdapter(Context context, List<Voucher> items, boolean selectable) {
        this.context = context;
        this.items = items;
        this.selectable = selectable;
    }

    /**
     * This class is used for View holder of the VoucherAdapter.
     */
    class VoucherViewHolder extends RecyclerView.ViewHolder {

        /**
         * binding is package-private, so the adapter's bind can reach the row's card and badge
         * through it.
         */
        VoucherItemBinding binding;

        VoucherViewHolder(final VoucherItemBinding binding) {
            // The binding's root becomes itemView, the view RecyclerView lays out and recycles.
            // The binding itself is kept so the row's views can be reached.
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public VoucherViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        VoucherItemBinding voucherItemBinding = VoucherItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new VoucherViewHolder(voucherItemBinding);
    }

    /**
     * Only in selectable mode does a tap pick a badge. Otherwise the card is made unclickable, so
     * a recycled row cannot keep an old listener active.
     */
    @Override
    public void onBindViewHolder(final VoucherViewHolder holder, final int position) {
        holder.binding.setBadge(items.get(position));
        if (selectable) {
            holder.binding.card.setClickable(true);
            // When selectable is true, the context must be a UserDetailsActivity, since the tap
            // casts it.
            holder.binding.card.setOnClickListener(view -> {
                // The badge is read at tap time through the adapter position, not the bound one,
                // so it matches the row as it is now.
                Voucher badge = items.get(holder.getAdapterPosition());
                // The badge code is returned under the "code" extra with RESULT_OK, then the
                // screen closes.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("code", badge.getCode());
                ((UserDetailsActivity) context).setResult(Activity.RESULT_OK, returnIntent);
                ((UserDetailsActivity) context).finish();
            });
        } else {
            holder.binding.card.setClickable(false);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
