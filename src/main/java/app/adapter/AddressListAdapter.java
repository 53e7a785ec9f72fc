/*
 * Shows a list of addresses in a RecyclerView by inflating one address item binding per row. On
 * bind, it fills the row with the address at that position and with a handler built from the
 * stored context. The list passed in is kept by reference, so the caller must call the adapter's
 * notify methods after changing it.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.cart.OrderActionsHandler;
import app.ui.binding.AddressItemBindingImpl;

import com.lorvilia.prestashop_app.model.Address;
import com.lorvilia.prestashop_app.model.viewholder.AddressHolder;

import java.util.ArrayList;
import java.util.List;

public class AddressListAdapter extends RecyclerView.Adapter<AddressHolder> {

    /**
     * The empty list set here is replaced by the constructor's argument, so row count and contents
     * follow the caller's list.
     */
    private List<Address> items = new ArrayList<>();
    private Context context;

    public AddressListAdapter(Context context, List<Address> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public AddressHolder onCreateViewHolder(ViewGroup parent, int viewType){
        AddressItemBindingImpl binding = AddressItemBindingImpl.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new AddressHolder(binding);
    }

    @Override
    public void onBindViewHolder(final AddressHolder holder, final int position) {
        holder.binding.setAddress(items.get(position));
        // A new OrderActionsHandler is built on every bind from the adapter's context.
        OrderActionsHandler buttonStyler = new OrderActionsHandler(context);
        holder.binding.setButtonStyler(buttonStyler);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
