/*
 * Binds products into either grid cells or list rows and lets the user type a cart quantity in
 * each one. Mode 0 is the grid and mode 1 is the list; the start mode comes from AppPreferences.
 * The same layoutMode field decides the view type, the binding inflated, and the bind path, so
 * every row follows one mode. Each bind attaches a fresh TextWatcher that parses the typed
 * quantity. When the number differs from the product's added quantity, the watcher schedules a
 * CartManager update 600 ms later, and each new edit restarts that delay.
 */
package app.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.network.LoadingDialog;
import app.ui.BaseActivity;
import app.resources.IntegerIds;
import app.resources.DrawableIds;
import app.ui.binding.CatalogGridItemBinding;
import app.ui.binding.CatalogItemBinding;
import app.cart.CartManager;
import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashop_app.model.viewholder.CartHolder;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import java.util.List;

public class ProductGridAdapter extends RecyclerView.Adapter<CartHolder> {
    private List<Product> products;
    private Context context;
    /**
     * The grid path passes this flag to setIsWishlist and the list path passes it to setSelected.
     */
    private boolean allowQuantityEdit;
    /**
     * One handler is shared by every row. Each row's watcher keeps its own pending update, so a
     * quantity edit in one row leaves another row's update to run.
     */
    Handler handler = new Handler();

    /**
     * 0 means grid cells from CatalogGridItemBinding, and any other value means list rows from
     * CatalogItemBinding.
     */
    private int layoutMode;

    public ProductGridAdapter(Context context, List<Product> products, boolean allowQuantityEdit) {
        this.products = products;
        this.context = context;
        this.allowQuantityEdit = allowQuantityEdit;
        // The mode is fixed here from the saved preference and changes only through setLayoutMode.
        layoutMode = AppPreferences.isGridView(this.context) ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(CartHolder holder, final int position) {
        if (layoutMode == 0) {
            // Each cell gets the screen width divided by the column count; for example, 1080 px
            // over 2 columns gives 540. The context must be a BaseActivity for this cast to work.
            int columnCount = context.getResources().getInteger(IntegerIds.product_grids);
            holder.binding.setPosition(((BaseActivity) context).getScreenWidth() / columnCount);
            // The placeholder is set before the product, so a recycled cell shows it instead of
            // the image from its previous product.
            holder.binding.productImage.setImageDrawable(context.getResources().getDrawable(DrawableIds.placeholder));
            holder.binding.setProduct(products.get(position));
            holder.binding.setIsWishlist(allowQuantityEdit);
            // Each bind makes a new CartManager over the whole product list, and the quantity
            // update runs through it.
            holder.binding.setListener(new CartManager(context, products));
            // The watcher of the holder's last bind is taken off first.
            holder.binding.quantityEditText.removeTextChangedListener(holder.quantityWatcher);
            holder.quantityWatcher = new TextWatcher() {
                // Only this watcher's own pending update is kept, so cancelling it never touches
                // another row.
                private Runnable pendingSearch;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Clearing the field posts nothing and cancels nothing, so an update already
                    // scheduled still runs.
                    if (s.length() != 0) {
                        final String[] tempString = {holder.binding.quantityEditText.getText().toString().trim()};
                        try {
                            // Text that isn't a number, or is too large for a long, throws here
                            // and is swallowed by the catch below. The update already pending is
                            // then not cancelled.
                            long tempStringNumber = Long.parseLong(tempString[0]);

                            // Cancelling comes before the comparison, so typing back the current
                            // quantity drops the queued update. For example, with 2 in the cart,
                            // typing 5 and then 2 within 600 ms sends nothing.
                            if (pendingSearch != null) {
                                // We have to cancel the original callback:
                                handler.removeCallbacks(pendingSearch);
                            }

                            // Parsing has already succeeded at this point, so only the comparison
                            // with the product's added quantity decides whether a new update is
                            // scheduled.
                            if (!tempString[0].equals("") && tempStringNumber != holder.binding.getProduct().getAddedQuantity()) {
                                final long s1 = Long.valueOf(tempString[0]);
                                // The update goes to the product that the row shows now.
                                final Product product = holder.binding.getProduct();

                                pendingSearch = new Runnable() {
                                    @Override
                                    public void run() {
                                        // The progress dialog is shown as the delayed update
                                        // starts; nothing in this adapter dismisses it.
                                        LoadingDialog.showProgress(context);
                                        String debug = "runnable(): running" + " s " + s1 + " position " + position;

                                        // The listener is the CartManager set during the bind, and
                                        // the update is skipped if the binding no longer holds
                                        // one.
                                        if (holder.binding.getListener() != null) {
                                            holder.binding.getListener().updateCartQuantity(s1, product, null);
                                        }
                                    }
                                };

                                // The 600 ms delay lets a multi-digit entry such as "12" send one
                                // update instead of one per keystroke.
                                handler.postDelayed(pendingSearch, 600);
                            }


                        } catch (Exception ex) {

                        }

                    }
                }
            };
            // The new watcher goes on only after the old one has been taken off, so each field has
            // exactly one watcher from this adapter.
            holder.binding.quantityEditText.addTextChangedListener(holder.quantityWatcher);
        } else {
            // The list path runs the same quantity flow on quantityInput, without setting a cell
            // width or reading the screen size.
            holder.secondaryBinding.productImage.setImageDrawable(context.getResources().getDrawable(DrawableIds.placeholder));
            holder.secondaryBinding.setProduct(products.get(position));
            holder.secondaryBinding.setSelected(allowQuantityEdit);
            holder.secondaryBinding.setListener(new CartManager(context, products));
            holder.secondaryBinding.quantityInput.removeTextChangedListener(holder.quantityWatcher);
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
                    if (s.length() != 0) {
                        final String[] tempString = {holder.secondaryBinding.quantityInput.getText().toString().trim()};
                        try {
                            long tempStringNumber = Long.parseLong(tempString[0]);

                            if (pendingSearch != null) {
                                // We have to cancel the original callback:
                                handler.removeCallbacks(pendingSearch);
                            }

                            if (!tempString[0].equals("") && tempStringNumber != holder.secondaryBinding.getProduct().getAddedQuantity()) {
                                final long s1 = Long.valueOf(tempString[0]);
                                final Product product = holder.secondaryBinding.getProduct();

                                pendingSearch = new Runnable() {
                                    @Override
                                    public void run() {
                                        LoadingDialog.showProgress(context);
                                        String debug = "runnable(): running" + " s " + s1 + " position " + position;

                                        if (holder.secondaryBinding.getListener() != null) {
                                            holder.secondaryBinding.getListener().updateCartQuantity(s1, product, null);
                                        }
                                    }
                                };

                                handler.postDelayed(pendingSearch, 600);
                            }


                        } catch (Exception ex) {

                        }

                    }
                }
            };
            holder.secondaryBinding.quantityInput.addTextChangedListener(holder.quantityWatcher);
        }
    }

    /**
     * The products are appended to the list shared with the caller, and no change is signalled
     * here. The RecyclerView only shows the new rows once the caller notifies it.
     */
    public void addProducts(List<Product> products) {
        this.products.addAll(products);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public int getItemViewType(int position) {
        return layoutMode;
    }

    @Override
    public CartHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This branches on layoutMode rather than viewType; the two agree because getItemViewType
        // returns layoutMode.
        if (layoutMode == 0) {
            final CatalogGridItemBinding binding =
                    CatalogGridItemBinding.inflate(LayoutInflater.from(parent.getContext()),
                            parent, /* attach to parent */ false);
            return new CartHolder(binding);
        } else {
            final CatalogItemBinding binding =
                    CatalogItemBinding.inflate(LayoutInflater.from(parent.getContext()),
                            parent, /* attach to parent */ false);
            return new CartHolder(binding);
        }
    }

    /**
     * Returns the last index, or 0 when the list is null or empty, so 0 stands for both one
     * product and none.
     */
    public int getLastPosition() {
        if (products != null && products.size() > 0) {
            return products.size()-1;
        } else {
            return 0;
        }
    }

    /**
     * Holders already made for the old mode are not reused for the new one, because
     * getItemViewType reports the new mode from then on.
     */
    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
    }
}
