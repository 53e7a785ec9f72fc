package app.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.cart.ConfirmHandler;
import app.resources.StringResources;
import app.ui.binding.ProductItemBindingBase;
import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashop_app.model.viewholder.NotificationHolder;

import java.util.ArrayList;
import java.util.List;

/**
 *  This class acts as an adapter module for the return quantity layout of
 * the different products.
 */
public class ReturnQuantityAdapter extends RecyclerView.Adapter<NotificationHolder> {

    private Context context;
    private List<Product> items = new ArrayList<>();
    private ConfirmHandler callback;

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
    public NotificationHolder onCreateViewHolder(ViewGroup parent, int i) {
        ProductItemBindingBase productItemBindingBase = ProductItemBindingBase.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new NotificationHolder(productItemBindingBase);
    }

    /**
     * The product and the shared confirm handler are bound first, so the layout can reach both.
     */
    @Override
    public void onBindViewHolder(final NotificationHolder holder, final int position) {
        holder.binding.setProduct(items.get(position));
        holder.binding.setCartItem(callback);
        /**
         * Various condition was checked if the product quantity is available to return or not
         */
        holder.binding.quantityField.addTextChangedListener(new TextWatcher() {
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
                        // The handler is told after every edit, so its state always reflects the
                        // most recent field value.
                        callback.setSubmittable(false);
                    } else {
                        holder.binding.quantityField.setError(null);
                        callback.setSubmittable(true);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
