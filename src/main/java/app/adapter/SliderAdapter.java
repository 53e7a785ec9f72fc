/*
 * Lists home blocks as slider items. Each item has the theme's colorPrimary as its background and
 * a nested ProductRowAdapter over the block's products. Every item shares the same title and
 * divider flag. Each nested adapter is labelled with its block's name.
 */
package app.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.AttrIds;
import app.resources.LayoutIds;
import app.ui.binding.SliderItemBinding;
import app.cart.HomeItemViewModel;
import com.lorvilia.prestashop_app.model.HomeBlock;
import com.lorvilia.prestashop_app.model.viewholder.SliderHolder;

import java.util.List;

public class SliderAdapter extends RecyclerView.Adapter<SliderHolder> {
    private List<HomeBlock> sections;
    private Context context;
    private boolean showDivider;
    private String sectionTitle;

    public SliderAdapter(Context context, List<HomeBlock> sections, boolean showDivider, String sectionTitle) {
        this.context = context;
        this.sections = sections;
        this.showDivider = showDivider;
        this.sectionTitle = sectionTitle;
    }

    @Override
    public void onBindViewHolder(SliderHolder holder, int position) {
        TypedValue typedValue;
        // Both branches create an empty TypedValue and resolve the same attribute, so every
        // position gets the same color.
        if(position % 2 == 0) {
            typedValue = new TypedValue();
        }
        else
        {
            typedValue = new TypedValue();
        }
        // resolveAttribute with true follows references, so data holds the final color value.
        context.getTheme().resolveAttribute(AttrIds.colorPrimary, typedValue,
                true);
        @ColorInt int color = typedValue.data;
        holder.binding.getRoot().setBackgroundColor(color);
        holder.binding.setHomeBlock(sections.get(position));
        holder.binding.setTitle(sectionTitle);

        holder.binding.setViewModel(new HomeItemViewModel(context));
        // A new inner adapter is made on every bind. It gets showDivider as its selectable flag,
        // the block's name as its label, and false for horizontal.
        holder.binding.productList.setAdapter(
                new ProductRowAdapter(
                        context,
                        sections.get(position).getProducts(),
                        showDivider,
                        sections.get(position).getName(),
                        false
                ));
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    @Override
    public SliderHolder onCreateViewHolder(ViewGroup parent, int position) {
        final SliderItemBinding binding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), LayoutIds.item_extra_home_slider,parent,false);
        return new SliderHolder(binding);
    }
}
