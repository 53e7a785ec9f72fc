/*
 * Lists the products of one wishlist, and every row gets a priority spinner and its own
 * WishlistProductItemViewModel. Creation inflates the row layout from the parent's context.
 * Binding sets the product, fills the spinner from the priority array, and attaches a view model
 * built from the stored context, the wishlist id and the map of wishlist names. The count follows
 * the held list.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.recyclerview.widget.RecyclerView;

import app.cart.WishlistProductItemViewModel;
import app.resources.ArrayIds;
import app.ui.binding.WishlistProductItemBinding;
import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashop_app.model.viewholder.WishlistProductHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This class acts as an adapter module for priority in wishlist binding.
 */
public class WishlistProductAdapter extends RecyclerView.Adapter<WishlistProductHolder> {

    /**
     * The same wishlistId and wishlistNames go to every row's view model.
     */
    private Context context;
    private List<Product> items = new ArrayList<>();
    private String wishlistId;
    /**
     * The map is kept as passed, and that same instance is handed to each row's view model. Every
     * row therefore sees one shared map, including any later change the caller makes to it.
     */
    private HashMap<String, String> wishlistNames = new HashMap<>();

    public WishlistProductAdapter(Context context, List<Product> items, final String wishlistId, final HashMap<String, String> wishlistNames) {
        this.items = items;
        this.context = context;
        this.wishlistId = wishlistId;
        this.wishlistNames = wishlistNames;
    }

    @Override
    public WishlistProductHolder onCreateViewHolder(ViewGroup parent, int i) {
        WishlistProductItemBinding wishlistProductItemBinding = WishlistProductItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new WishlistProductHolder(wishlistProductItemBinding);
    }

    /**
     * Each bind creates a new spinner adapter from the priority array resource and a new view
     * model. Nothing is shared between rows except wishlistId and wishlistNames.
     */
    @Override
    public void onBindViewHolder(final WishlistProductHolder holder, final int position) {
        holder.binding.setWishlistProduct(items.get(position));
        // The spinner lists the entries of the ArrayIds.priority array, in the order given there.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, ArrayIds.priority, android.R.layout.simple_spinner_item);
        // The closed spinner and its drop-down list use different platform layouts:
        // simple_spinner_item for the closed view and simple_spinner_dropdown_item for the opened
        // list.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        holder.binding.sizeSpinner.setAdapter(adapter);
        holder.binding.setWishlistItemViewModel(new WishlistProductItemViewModel(context, wishlistId, wishlistNames));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
