/*
 * Shows a list of Address objects in a RecyclerView, one data-bound row per entry. Each bind gives
 * the row its address and a fresh AddressItemViewModel that receives the context, the address, the
 * editable flag and this adapter. removeAddress takes an address out of the list the adapter
 * shares with its caller, then redraws every row.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.model.Address;

import app.shop.core.cart.AddressItemViewModel;
import app.shop.core.binding.AddressItemBinding;

import java.util.List;

/**
 * This class acts as an adapter class to manage the address items.
 */
public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {

    private Context context;
    private List<Address> addresses;
    /**
     * Passed unchanged to every row's view model; the adapter itself never reads it.
     */
    private boolean editable;

    public AddressAdapter(Context context, List<Address> addresses, boolean editable) {
        this.context = context;
        this.addresses = addresses;
        this.editable = editable;
    }

    public void removeAddress(Address address) {
        // Removal uses the list's equality test and drops the first match, and the caller's list
        // changes too, since the constructor keeps that list itself.
        addresses.remove(address);
        notifyDataSetChanged();
    }

    /**
     * This class is used for View holder of the AddressAdapter.
     */
    class AddressViewHolder extends RecyclerView.ViewHolder {

        AddressItemBinding binding;

        AddressViewHolder(final AddressItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        AddressItemBinding layoutAddressItemBinding = AddressItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new AddressViewHolder(layoutAddressItemBinding);
    }

    @Override
    public void onBindViewHolder(final AddressViewHolder holder, final int position) {
        holder.binding.setAddress(addresses.get(position));
        holder.binding.setViewModel(new AddressItemViewModel(context, addresses.get(position), editable, this));
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }
}
