/*
 * Lists the products of a pack as cards and opens the product screen for a tapped card. Each bind
 * sets the product and a click listener. The listener builds an Intent to the activity class that
 * the ShopApplication names, puts the product id and name in as extras, and starts it from the
 * stored context. All rows use one view type, and the count follows the list.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.keys.IntentKeys;
import app.resources.ShopApplication;
import app.ui.binding.PackProductsBinding;
import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashop_app.model.viewholder.PackProductHolder;

import java.util.List;

/**
 * This class acts as an adapter module for products of a pack
 * and assign onclick listener for the items.
 */
public class PackProductAdapter extends RecyclerView.Adapter<PackProductHolder> {

    /**
     * Rows read this list on every bind and click, so it must stay in step with what the adapter
     * was last told about.
     */
    private final List<Product> items;
    /**
     * context is package-private. On every click it supplies the Intent's source, the route to the
     * ShopApplication and the startActivity call.
     */
    Context context;

    /**
     * The list is kept as passed in, not copied, so later changes by the caller show up on the
     * next bind.
     */
    public PackProductAdapter(Context context, final List<Product> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public PackProductHolder onCreateViewHolder(ViewGroup parent, int i) {
        // The row is inflated without attaching, because RecyclerView attaches it itself.
        PackProductsBinding packProductsBinding = PackProductsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new PackProductHolder(packProductsBinding);
    }

    @Override
    public void onBindViewHolder(final PackProductHolder holder, final int position) {
        // The listener is replaced on each bind, so a recycled card opens the product from its
        // latest bind, not the one it showed before.
        holder.binding.setPackProduct(items.get(position));
        // The product screen comes from the ShopApplication, so the context's application must be
        // a ShopApplication or the cast fails on click.
        holder.binding.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Product taggedProduct = (Product) v.getTag();

                Intent intent = new Intent(context, ((ShopApplication)context.getApplicationContext()).getProductActivityClass());
                // The product is looked up by the position this row was bound with, and its id and
                // name go out as extras.
                intent.putExtra(IntentKeys.productIdKey, items.get(position).getId());
                intent.putExtra(IntentKeys.productNameKey, items.get(position).getName());
                // The product screen is started on top of the current one, and no result is
                // expected back.
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * All rows share the single view type 0.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
