package app.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.cart.ConfirmHandler;
import app.resources.StringResources;
import app.ui.binding.RmaProductItemBinding;
import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashop_app.model.viewholder.ReturnQuantityHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 *  This class acts as an adapter module for the return quantity layout of
 * the different products.
 */
public class ReturnQuantityAdapter extends RecyclerView.Adapter<ReturnQuantityHolder> {

    private Context context;
    private List<Product> items = new ArrayList<>();
    private ConfirmHandler callback;
    // The products whose row holds a quantity that can't be returned; a valid edit lets the return
    // go out only while none of them is picked.
    private final Set<Product> invalidItems = new HashSet<>();

    /**
     * Constructor of the ReturnQuantityAdapter class
     * @param context
     * @param items
     * @param callback
     */
    public ReturnQuantityAdapter(Context context, List<Product> items, ConfirmHandler callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public ReturnQuantityHolder onCreateViewHolder(ViewGroup parent, int i) {
        RmaProductItemBinding productItemBindingBase = RmaProductItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ReturnQuantityHolder(productItemBindingBase);
    }

    /**
     * The product and the shared confirm handler are bound first, so the layout can reach both.
     */
    @Override
    public void onBindViewHolder(final ReturnQuantityHolder holder, final int position) {
        holder.binding.setProduct(items.get(position));
        holder.binding.setCartItem(callback);
        /**
         * Various condition was checked if the product quantity is available to return or not
         */
        holder.binding.quantityField.removeTextChangedListener(holder.quantityWatcher);
        holder.quantityWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {}
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // The product is read at the holder's current adapter position, so the limit
                    // follows the row even after the list shifts.
                    int diff = (int) items.get(holder.getAdapterPosition()).getQuantity() - Integer.valueOf(items.get(holder.getAdapterPosition()).getReturnedQuantity());
                    if (Integer.valueOf(holder.binding.quantityField.getText().toString()) == 0 || holder.binding.quantityField.getText().toString().matches("") || Integer.valueOf(holder.binding.quantityField.getText().toString()) > diff) {
                        holder.binding.quantityField.setError(context.getString(StringResources.limit_for_return_quantity));
                        // The handler is told after every edit: an invalid quantity blocks the
                        // return, a valid one allows it while no picked row holds an invalid one.
                        invalidItems.add(items.get(holder.getAdapterPosition()));
                        callback.setSubmittable(false);
                    } else {
                        holder.binding.quantityField.setError(null);
                        invalidItems.remove(items.get(holder.getAdapterPosition()));
                        callback.setSubmittable(Collections.disjoint(invalidItems, callback.getItems().values()));
                    }
                } catch (NumberFormatException e) {
                    // An empty or non-numeric quantity can't be returned either.
                    holder.binding.quantityField.setError(context.getString(StringResources.limit_for_return_quantity));
                    invalidItems.add(items.get(holder.getAdapterPosition()));
                    callback.setSubmittable(false);
                }
            }
        };
        holder.binding.quantityField.addTextChangedListener(holder.quantityWatcher);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
