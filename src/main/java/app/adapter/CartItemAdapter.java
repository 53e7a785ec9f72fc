/*
 * Shows cart products as RecyclerView rows, each bound to its product and to one shared confirm
 * handler. On bind, the row border marks selection and a toggle button shows or hides the
 * product's customization container. That container is rebuilt with one read-only row per
 * customization, listing its texts and loading its images over the network. The caller's list is
 * kept by reference and read by position on every bind.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cart.ConfirmHandler;
import app.network.NetworkManager;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.ui.binding.OrderProductBinding;

import com.android.volley.toolbox.ImageLoader;
import com.lorvilia.prestashop_app.model.Customization;
import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashop_app.model.viewholder.ContactHolder;

import java.util.ArrayList;
import java.util.List;

public class CartItemAdapter extends RecyclerView.Adapter<ContactHolder> {

    /**
     * Replaced by the constructor's list; the adapter reads this list and does not change it.
     */
    private List<Product> items = new ArrayList<>();
    /**
     * The same handler instance is given to every row's binding.
     */
    private ConfirmHandler listener;
    Context context;


    public CartItemAdapter(Context context, List<Product> items, ConfirmHandler listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType){
        OrderProductBinding binding = OrderProductBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ContactHolder(binding);
    }

    @Override
    public void onBindViewHolder(final ContactHolder holder, final int position) {
        holder.binding.setHandler(listener);
        Product product = items.get(position);
        holder.binding.setProduct(items.get(position));
        // Selected products get the accent stroke and others get the grey one. The resource is set
        // on every bind, so a recycled row does not keep an earlier product's border.
        holder.itemView.setBackgroundResource(product.isSelected() ? DrawableIds.rect_stroke_accent : DrawableIds.rect_stroke_grey);
        // Expands or collapses the customization list
        holder.binding.toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next state is read from the view itself, so the arrow stays in step with
                // whatever visibility the container has: up when open and down when closed.
                if (holder.binding.customizationContainer.getVisibility() == View.GONE) {
                    holder.binding.customizationContainer.setVisibility(View.VISIBLE);
                    holder.binding.toggleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            android.R.drawable.arrow_up_float, 0);
                } else {
                    holder.binding.customizationContainer.setVisibility(View.GONE);
                    holder.binding.toggleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            android.R.drawable.arrow_down_float, 0);
                }
            }
        });
        // Products with no combinations add nothing to the customization container, which loses
        // the rows of an earlier bind first.
        holder.binding.customizationContainer.removeAllViews();
        if(items.get(position).getCustomizations().size() > 0){
            for(int i = 0; i < items.get(position).getCustomizations().size(); i++){
                Customization combination = items.get(position).getCustomizations().get(i);
                // Each row is inflated without attaching so that addView below places it once. The
                // delete button is hidden and the quantity field is disabled, which makes the row
                // display-only.
                View customizationView = LayoutInflater.from(context).inflate(LayoutIds.cart_customization, holder.binding.customizationContainer, false);
                ((View)customizationView.findViewById(ViewIds.deleteCustomizationBtn)).setVisibility(View.GONE);
                ((View)customizationView.findViewById(ViewIds.customize_quantity_edittext)).setEnabled(false);
                LinearLayout linlAddedPictures = (LinearLayout) customizationView.findViewById(ViewIds.pictures_attached);
                LinearLayout textLayout = (LinearLayout) customizationView.findViewById(ViewIds.textAttached);
                ((EditText)customizationView.findViewById(ViewIds.customize_quantity_edittext)).setText(combination.getQuantity());
                // Each customization text gets its own plain TextView in the row's text layout, in
                // list order.
                for(int j = 0; j < combination.getTexts().size(); j++){
                    TextView textView = new TextView(context);
                    textView.setText(combination.getTexts().get(j));
                    textLayout.addView(textView);
                }
                for (int k = 0; k < combination.getImageUrls().size(); k++) {
                    final ImageView imageView = new ImageView(context);
                    // Pictures are fixed at 200 by 200 pixels with 5 pixels of padding on each
                    // side; these are raw pixel values, not density-independent units.
                    LinearLayout.LayoutParams layoutParams =
                            new LinearLayout.LayoutParams(200, 200);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setPadding(5, 5, 5, 5);
                    // Volley's image listener is given 0 as both the default and the error
                    // resource. Nothing is shown until the bitmap arrives, and nothing replaces it
                    // if loading fails.
                    NetworkManager.getInstance(context).getImageLoader().get(
                            combination.getImageUrls().get(k), ImageLoader.getImageListener(imageView, 0, 0));
                    linlAddedPictures.addView(imageView);
                }
                holder.binding.customizationContainer.addView(customizationView);
            }
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
