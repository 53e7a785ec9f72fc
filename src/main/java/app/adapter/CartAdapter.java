/*
 * Binds each cart Product to a CartProductBinding row and turns edits of its quantity into calls
 * to the hosting CartActivity's updateQuantity. The line's own quantity field is debounced: each
 * bind installs one watcher that cancels the pending update and posts a new one 700 ms later, but
 * only when the typed number differs from the line's stored quantity. Each customization of a line
 * gets an inflated sub-row with its texts, its images fetched through the NetworkManager's image
 * loader, and a quantity field that calls updateQuantity at once, passing the customization in
 * place of the line.
 */
package app.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.lorvilia.prestashop_app.activity.CartActivity;
import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashop_app.model.Customization;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.network.LoadingDialog;
import app.network.NetworkManager;
import app.ui.binding.CartProductBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * This class acts as an adapter module for items of cart.
 */
public class CartAdapter extends RecyclerView.Adapter<CartAdapter.CartViewHolder> {

    private String tag = CartAdapter.class.getSimpleName();
    private List<Product> items = new ArrayList<>();
    private Context context;

    public CartAdapter(Context context, List<Product> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * This class is used for View holder of the CartAdapter.
     */
    class CartViewHolder extends RecyclerView.ViewHolder {
        CartProductBinding binding;
        // The quantity field's watcher of the last bind, taken off when the holder is bound again.
        TextWatcher quantityWatcher;
        CartViewHolder(final CartProductBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        CartProductBinding baseProductItemBinding = CartProductBinding.inflate(LayoutInflater.from(context), parent, false);
        return new CartViewHolder(baseProductItemBinding);
    }

    @Override
    public void onBindViewHolder(final CartViewHolder holder, final int position) {
        // A one-element array lets the watcher replace the runnable it posted. It and the handler
        // below are made anew on each bind, so cancelling only reaches updates queued by this
        // bind's watcher.
        final Runnable[] pendingRunnable = {null};
        // A no-argument Handler uses the calling thread's looper, here the main thread where
        // binding happens, so the delayed update runs on the UI thread.
        final Handler handler = new Handler();
        holder.binding.setProduct(items.get(position));
        // Without taking the previous watcher off, a reused holder would also fire the watchers of
        // the lines it showed before.
        holder.binding.quantityField.removeTextChangedListener(holder.quantityWatcher);
        holder.quantityWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field sends nothing and cancels nothing, so an update posted
                // earlier still runs.
                if (s.length() != 0 ) {
                    String quantity = holder.binding.quantityField.getText().toString().trim();
                    if (!quantity.equals("")) {
                        try {
                            // Non-digit text or a number too large for a long throws
                            // NumberFormatException before anything is cancelled, so the catch
                            // below drops the edit and any pending update stays in place.
                            final long q = Long.parseLong(quantity);
                            // The update goes to the line that the field shows now.
                            final Product line = items.get(holder.getAdapterPosition());
                            long existing = line.getQuantity();
                            String beforeEditMessage = "afterTextChanged(): before edit " + quantity;
                            // Cancelling comes before the comparison. For example, with 3 stored,
                            // typing 5 and then 3 again within 700 ms removes the update for 5 and
                            // posts none.
                            if (pendingRunnable[0] != null) handler.removeCallbacks(pendingRunnable[0]);
                            if (existing != q) {
                                String afterEditMessage = "afterTextChanged(): after edit " + quantity;
                                // The update runs on the CartActivity, so this adapter's context
                                // must be one. A line that has left the list by then (removed, or
                                // the cart loaded again) is not updated.
                                pendingRunnable[0] = () -> {
                                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                                        return;
                                    }
                                    // The progress dialog appears only when the delayed update
                                    // really fires, not on each keystroke.
                                    LoadingDialog.showProgress(context);
                                    ((CartActivity) context).updateQuantity(q, line, null);
                                };
                                // the update is delayed so that fast typing sends only the last quantity
                                handler.postDelayed(pendingRunnable[0], 700);
                            }
                        } catch (Exception ignored) {}
                    }
                }
            }
        };
        holder.binding.quantityField.addTextChangedListener(holder.quantityWatcher);

        // Rows of an earlier bind go, so each line shows only its own customizations.
        holder.binding.customizationContainer.removeAllViews();
        // The expand button gets its toggle only for lines with at least one customization.
        if (items.get(position).getCustomizations().size() > 0) {
            holder.binding.expandButton.setOnClickListener(view -> {
                // The toggle reads the container's current visibility, so it starts from whatever
                // state the layout or an earlier click left, and it swaps the arrow drawable to
                // match.
                if (holder.binding.customizationContainer.getVisibility() == View.GONE) {
                    holder.binding.customizationContainer.setVisibility(View.VISIBLE);
                    holder.binding.expandButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_up_float, 0);
                } else {
                    holder.binding.customizationContainer.setVisibility(View.GONE);
                    holder.binding.expandButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
                }
            });

            for (int i = 0; i < items.get(position).getCustomizations().size(); i++) {

                // Each customization becomes one inflated row. Its delete button and quantity
                // field carry the Customization as their tag, so their handlers can tell which one
                // was touched.
                final Customization prodCombination = items.get(position).getCustomizations().get(i);
                View view1 = LayoutInflater.from(context).inflate(LayoutIds.cart_customization, holder.binding.customizationContainer, false);
                view1.findViewById(ViewIds.deleteCustomizationBtn).setTag(prodCombination);
                final EditText editText = view1.findViewById(ViewIds.customize_quantity_edittext);
                editText.setTag(prodCombination);
                // The text is set before the watcher below is added, so filling the field does not
                // send an update.
                editText.setText(prodCombination.getQuantity());

                // Unlike the line's field, this watcher sends on every non-empty edit with no
                // delay, passing null as the line. For example, typing 12 sends 1 and then 12.
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                    }
                    @Override
                    public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (s.length() != 0 ) {
                            String quantity = editText.getText().toString().trim();
                            if (!quantity.equals("")) {
                                int qty = Integer.valueOf(quantity);
                                LoadingDialog.showProgress(context);
                                Customization updatedProduct = (Customization) editText.getTag();
                                ((CartActivity) context).updateQuantity(qty, null, updatedProduct);
                            }
                        }
                    }
                });

                LinearLayout imageContainerLayout = view1.findViewById(ViewIds.pictures_attached);
                LinearLayout textContainerLayout = view1.findViewById(ViewIds.textAttached);

                // Each attached text is shown, in list order, as a plain TextView in the row's
                // text container.
                for (int k = 0; k < prodCombination.getTexts().size(); k++) {
                    TextView textView = new TextView(context);
                    textView.setText(prodCombination.getTexts().get(k));
                    textContainerLayout.addView(textView);
                }

                for (int j = 0; j < prodCombination.getImageUrls().size(); j++) {
                    ImageView imageView = new ImageView(context);
                    // Each attached image gets a fixed 200 by 200 pixel view with 5 pixels of
                    // padding on every side.
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(200, 200));
                    imageView.setPadding(5, 5, 5, 5);
                    // Volley's ImageLoader fills the view when the download ends; 0 for both the
                    // default and the error image means no placeholder is set.
                    NetworkManager.getInstance(context).getImageLoader().get(prodCombination.getImageUrls().get(j), ImageLoader.getImageListener(imageView, 0, 0));
                    imageContainerLayout.addView(imageView);
                }

                // The sub-row is added to the container only after its texts and images are in
                // place.
                holder.binding.customizationContainer.addView(view1);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
