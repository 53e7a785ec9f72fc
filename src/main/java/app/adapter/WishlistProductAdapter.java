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
import com.lorvilia.prestashop_app.model.viewholder.SliderHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This class acts as an adapter module for priority in wishlist binding.
 */
public class WishlistProductAdapter extends RecyclerView.Adapter<SliderHolder> {

    /**
     * The same title and labels go to every row's view model.
     */
    private Context context;
    private List<Product> items = new ArrayList<>();
    private String title;
    private HashMap<String, String> labels = new HashMap<>();

    public WishlistProductAdapter(Context context, List<Product> items, final String title, final HashMap<String, String> labels) {
        this.items = items;
        this.context = context;
        this.title = title;
        this.labels = labels;
    }

    @Override
    public SliderHolder onCreateViewHolder(ViewGroup parent, int i) {
        WishlistProductItemBinding wishlistProductItemBinding = WishlistProductItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new SliderHolder(wishlistProductItemBinding);
    }

    /**
     * Each bind creates a new spinner adapter from the priority array resource and a new view
     * model. Nothing is shared between rows except title and labels.
     */
    @Override
    public void onBindViewHolder(final SliderHolder holder, final int position) {
        holder.binding.setWishlistProduct(items.get(position));
        // The spinner lists the entries of the ArrayIds.priority array, in the order given there.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, ArrayIds.priority, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        holder.binding.sizeSpinner.setAdapter(adapter);
        holder.binding.setWishlistItemViewModel(new WishlistProductItemViewModel(context, title, labels));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
