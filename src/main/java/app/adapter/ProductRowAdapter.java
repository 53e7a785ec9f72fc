/*
 * Binds products into cards, each with a CartManager as its view model and a quantity field. Typed
 * quantities wait 600 ms on a handler shared by all rows, then go to the cart as updates. When the
 * host RecyclerView uses a GridLayoutManager, each card is stretched to fill its cell. In compact
 * mode, every bound product is marked as not editable.
 */
package app.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.LoadingDialog;
import app.ui.binding.HomeProductItemBinding;
import app.ui.binding.ViewAllItemBinding;
import app.cart.CartManager;
import app.cart.HomeItemViewModel;
import com.lorvilia.prestashop_app.model.HomeBlock;
import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashop_app.model.viewholder.OptionHolder;
import com.lorvilia.prestashopbasemodule.helper.ImageHelper;
import com.lorvilia.prestashopbasemodule.roomdb.ResponseCache;

import java.util.ArrayList;
import java.util.List;

public class ProductRowAdapter extends RecyclerView.Adapter<OptionHolder> {
    /**
     * The constructors replace this empty list with the caller's list reference.
     */
    private List<Product> items = new ArrayList<>();
    /**
     * This field is only ever 0, and it is both the type every row reports and the type
     * onCreateViewHolder compares against.
     */
    private int viewType = 0;
    private String label;
    private boolean selectable;
    private boolean horizontal;
    private Handler handler = new Handler();
    /**
     * When true, binding sets the product's editable flag to false on the product object itself,
     * and that change stays in the list.
     */
    boolean compact = false;
    Context context;
    /**
     * This is captured on attach; before that it is null and the grid check in onBindViewHolder is
     * skipped.
     */
    RecyclerView recyclerView;

    public ProductRowAdapter(Context context, List<Product> items, boolean selectable, String label, boolean horizontal) {
        this.items = items;
        this.context = context;
        this.selectable = selectable;
        this.label = label;
        this.horizontal = horizontal;
    }

    /**
     * Same as the first constructor, plus the compact flag, which that constructor leaves false.
     */
    public ProductRowAdapter(Context context, List<Product> items, boolean selectable, String label, boolean horizontal, boolean compact) {
        this.items = items;
        this.context = context;
        this.selectable = selectable;
        this.label = label;
        this.horizontal = horizontal;
        this.compact = compact;
    }

    /**
     * @return the stored XML of the recently viewed products, newest first
     */
    public static ArrayList<String> getRecentlyViewedIds() {
        return ResponseCache.getRecentlyViewedProducts();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(OptionHolder holder, int position) {
        if(recyclerView != null && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // The card gets new layout params of full width and wrapped height so it fills its
            // grid column.
            holder.secondaryBinding.cardRoot.setLayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    )
            );
        }
        if (position < items.size()) {
            Product product = items.get(position);
            if (compact) {
                // The object changed here is the one held in the list, so it stays uneditable
                // after this bind.
                product.setEditable(false);
            }
            holder.secondaryBinding.setProduct(product);
            holder.secondaryBinding.setSelected(selectable);
            // Each bind makes a new CartManager over the whole item list, and the quantity update
            // is later sent through it.
            holder.secondaryBinding.setViewModel(new CartManager(context, items));
            holder.secondaryBinding.setImageType(horizontal ? ImageHelper.ImageType.PRODUCT_GENERIC : ImageHelper.ImageType.PRODUCT_GENERIC);
        }
        else {
            holder.binding.setHomeBlock(new HomeBlock(null, label, null));
            holder.binding.setHomeItemViewModel(new HomeItemViewModel(context));
        }
        // The handler is shared by every row of this adapter; each row's watcher keeps its own
        // pending update, and the watcher of the holder's last bind is taken off first.
        holder.secondaryBinding.quantityEdit.removeTextChangedListener(holder.quantityWatcher);
        holder.quantityWatcher = new TextWatcher() {
            private Runnable pendingSearch;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                 String temp = "afterTextChanged(): s " + s + " position " + position;

                if (s.length() != 0) {
                    final String[] tempString = {holder.secondaryBinding.quantityEdit.getText().toString().trim()};
                    // A non-numeric or overflowing entry throws here; the catch prints it and
                    // leaves any pending update in place.
                    try {
                        long tempStringNumber = Long.parseLong(tempString[0]);

                        // Cancelling before the comparison means typing back the current quantity
                        // drops the queued update without posting a new one.
                        if (pendingSearch != null) {
                            // We have to cancel the original callback:
                            handler.removeCallbacks(pendingSearch);
                        }

                        // Only a quantity that differs from the product's added quantity is
                        // scheduled.
                        if (!tempString[0].trim().equals("") && tempStringNumber != holder.secondaryBinding.getProduct().getAddedQuantity()) {
                            final long s1 = Long.valueOf(tempString[0]);
                            // The update goes to the product that the row shows now.
                            final Product product = holder.secondaryBinding.getProduct();

                            pendingSearch = new Runnable() {
                                @Override
                                public void run() {
                                    // The progress dialog is shown as the delayed update starts;
                                    // nothing in this adapter dismisses it.
                                    LoadingDialog.showProgress(context);
                                    String debug = "runnable(): running" + " s " + s1 + " position " + position;

                                    // The update is skipped if the binding no longer holds a view
                                    // model.
                                    if (holder.secondaryBinding.getViewModel() != null) {
                                        holder.secondaryBinding.getViewModel().updateCartQuantity(s1, product, null);
                                    }
                                }
                            };

                            // All rows post to the same handler, but each watcher removes only its
                            // own runnable, so separate rows can have updates pending at the same
                            // time.
                            handler.postDelayed(pendingSearch, 600);
                        }


                    } catch (Exception ex) {
                        ex.printStackTrace();
                        String temp1 = "EditText value " + tempString[0] + " Exception e->  " + ex;

                    }

                }
            }
        };
        holder.secondaryBinding.quantityEdit.addTextChangedListener(holder.quantityWatcher);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same type, so onCreateViewHolder always matches this.viewType and
        // inflates a HomeProductItemBinding.
        return viewType;
    }

    @Override
    public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == this.viewType) {
            final HomeProductItemBinding binding =
                    HomeProductItemBinding.inflate(LayoutInflater.from(parent.getContext()),
                            parent, /* attach to parent */ false);
            return new OptionHolder(binding);
        }
        else {
            final ViewAllItemBinding binding =
                    ViewAllItemBinding.inflate(LayoutInflater.from(parent.getContext()),
                            parent, /* attach to parent */ false);
            return new OptionHolder(binding);
        }
    }
}
