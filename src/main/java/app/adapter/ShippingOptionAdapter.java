/*
 * Shows shipping options as radio rows and keeps a single choice among them. Each bind rebuilds
 * the row's title and value entries under its radio button, records the option whose model is
 * flagged selected, and sets a click listener. A click on a new option clears the old option's
 * flag, rebinds that row, marks the new option and writes its carrier id to the fragment's static
 * selectedCarrierId.
 */
package app.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.fragment.CheckoutCarrierFragment;
import com.lorvilia.prestashop_app.model.ShippingOption;
import com.lorvilia.prestashop_app.model.viewholder.ProductHolder;

import app.resources.ColorIds;
import app.ui.binding.CheckoutCarrierBinding;

import java.util.List;

/**
 * This class acts as an adapter for the shipping option items.
 */
public class ShippingOptionAdapter extends RecyclerView.Adapter<ProductHolder> {

    private Context context;
    private List<ShippingOption> options;

    public ShippingOptionAdapter(Context context, List<ShippingOption> options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent, int i) {
        // The row layout is inflated from the context passed to the constructor, not the parent's.
        CheckoutCarrierBinding checkoutCarrierBinding = CheckoutCarrierBinding.inflateBinding(LayoutInflater.from(context), parent, false);
        return new ProductHolder(checkoutCarrierBinding);
    }

    /**
     * The position of the one checked option, or NO_POSITION before any. A new click clears the
     * previous option's model flag and rebinds its row, which unchecks its button.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    @Override
    public void onBindViewHolder(final ProductHolder holder, final int position) {
        holder.binding.setCarrier(options.get(position));
        // The tag carries the position, so the click listener can read which option was clicked.
        holder.binding.carrierRadio.setTag(position);

        // Each title is paired with the value at the same index, so values must be at least as
        // long as titles. The entries of an earlier bind, after the radio button, go first.
        int firstEntry = holder.binding.carrierContainer.indexOfChild(holder.binding.carrierRadio) + 1;
        // Example: the radio is at index 0 and an earlier bind with three titles added five views.
        // firstEntry is then 1, and removeViews drops all five.
        holder.binding.carrierContainer.removeViews(firstEntry, holder.binding.carrierContainer.getChildCount() - firstEntry);
        for (int j = 0; j < options.get(position).getTitles().length; j++) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setOrientation(LinearLayout.VERTICAL);

            TextView tittleTextView = new TextView(context);
            tittleTextView.setTextColor(context.getResources().getColor(ColorIds.accent_color));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tittleTextView.setLayoutParams(layoutParams);
            tittleTextView.setText(options.get(position).getTitles()[j]);
            TextView imageView = new TextView(context);
            imageView.setTextColor(context.getResources().getColor(ColorIds.accent_color));
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(layoutParams1);
            imageView.setText(options.get(position).getValues()[j]);
            linearLayout.addView(tittleTextView);
            linearLayout.addView(imageView);
            holder.binding.carrierContainer.addView(linearLayout);

            // A one-pixel divider goes between entries but not after the last, so three titles add
            // three blocks and two dividers.
            if (j < options.get(position).getTitles().length - 1) {
                View view = new View(context);
                LinearLayout.LayoutParams layoutParamview = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                view.setLayoutParams(layoutParamview);
                view.setBackgroundResource(ColorIds.shadow);
                holder.binding.carrierContainer.addView(view);
            }
        }


        // Binding only ever sets selectedPosition and never clears it, so an option whose model is
        // flagged selected takes over the choice as soon as its row is bound.
        if (options.get(position).isSelected()) {
            selectedPosition = position;
        }

        holder.binding.carrierRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppCompatRadioButton radioButton = (AppCompatRadioButton) v;
                int clickedPos = (Integer) radioButton.getTag();
                // Clicking the option already chosen changes nothing.
                if (clickedPos == selectedPosition) {
                    return;
                }
                // Only a click that leaves the button checked moves the choice.
                if (radioButton.isChecked()) {
                    // On the first choice there is no earlier option to clear.
                    if (selectedPosition != RecyclerView.NO_POSITION) {
                        options.get(selectedPosition).setSelected(false);
                        notifyItemChanged(selectedPosition);
                    }
                    selectedPosition = clickedPos;
                    // The chosen carrier id is written to a static field of
                    // CheckoutCarrierFragment, so it is held there, shared across instances,
                    // rather than in this adapter.
                    CheckoutCarrierFragment.selectedCarrierId = options.get(selectedPosition).getCarrierId();
                    // The new row is not rebound; its button shows as checked from the click
                    // itself.
                    options.get(selectedPosition).setSelected(true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }
}
