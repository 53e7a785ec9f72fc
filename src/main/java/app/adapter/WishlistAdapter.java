/*
 * Shows Wishlist entries as data-bound rows and gives every row the same id-to-name map, built
 * from the list at construction.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.model.Wishlist;
import com.lorvilia.prestashop_app.model.viewholder.WishlistHolder;

import app.shop.core.cart.WishlistItemViewModel;
import app.shop.core.binding.WishlistItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This class acts as an adapter module for wishlist items.
 */
public class WishlistAdapter extends RecyclerView.Adapter<WishlistHolder> {

    private List<Wishlist> wishlists = new ArrayList<>();
    /**
     * Filled once, in the constructor, from the list given then, so wishlists added to that list
     * later have no entry. When two wishlists share an id, the later name wins.
     */
    private HashMap<String, String> nameById = new HashMap<>();
    private Context context;

    public WishlistAdapter(Context context, List<Wishlist> wishlists) {
        this.context = context;
        this.wishlists = wishlists;

        for (Wishlist wishlist : wishlists) {
            nameById.put(wishlist.getId(), wishlist.getName());
        }
    }

    @Override
    public WishlistHolder onCreateViewHolder(ViewGroup parent, int i) {
        WishlistItemBinding wishlistItemBinding = WishlistItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new WishlistHolder(wishlistItemBinding);
    }

    @Override
    public void onBindViewHolder(final WishlistHolder holder, final int position) {
        holder.binding.setWishlist(wishlists.get(position));
        // Every row gets this same map instance.
        holder.binding.setNameById(nameById);
        // Each bind builds a new WishlistItemViewModel from the context alone.
        holder.binding.setViewModel(new WishlistItemViewModel(context));
    }

    @Override
    public int getItemCount() {
        return wishlists.size();
    }
}
