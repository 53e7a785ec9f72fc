/*
 * Lists home blocks as sections. Each section gets a title, a HomeItemViewModel, and a nested
 * product list showing the block's products through a ProductRowAdapter. Even and odd positions
 * resolve different theme attributes. The divider flag and the section title are the same for
 * every section.
 */
package app.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.AttrIds;
import app.ui.binding.SectionItemBinding;
import app.cart.HomeItemViewModel;
import com.lorvilia.prestashop_app.model.HomeBlock;
import com.lorvilia.prestashop_app.model.viewholder.SectionHolder;

import java.util.List;

public class SectionAdapter extends RecyclerView.Adapter<SectionHolder> {
    private List<HomeBlock> sections;
    private Context context;
    private boolean showDivider;
    private String sectionTitle;

    public SectionAdapter(Context context, List<HomeBlock> sections, boolean showDivider, String sectionTitle) {
        this.context = context;
        this.sections = sections;
        this.showDivider = showDivider;
        this.sectionTitle = sectionTitle;
    }

    @Override
    public void onBindViewHolder(SectionHolder holder, int position) {
        TypedValue typedValue;
        // Even positions resolve primaryLight and odd positions resolve primaryLightWithAlpha.
        // Passing true to resolveAttribute follows references through to the final value.
        if(position % 2 == 0) {
            typedValue = new TypedValue();
            context.getTheme().resolveAttribute(AttrIds.primaryLight, typedValue, true);
        }
        else
        {
            typedValue = new TypedValue();
            context.getTheme().resolveAttribute(AttrIds.primaryLightWithAlpha, typedValue, true);
        }
        @ColorInt int color = typedValue.data;
        // Each bind creates a new view model for the section.
        holder.binding.setViewModel(new HomeItemViewModel(context));
        holder.binding.setHomeBlock(sections.get(position));
        holder.binding.setTitle(sectionTitle);
        // A new inner adapter is made on every bind. It gets showDivider as its selectable flag,
        // an empty label, and true for horizontal.
        holder.binding.productList.setAdapter(
                new ProductRowAdapter(
                        context,
                        sections.get(position).getProducts(),
                        showDivider,
                        "",
                        true
                ));
        // Nested scrolling is turned off so the inner list does not take part in nested scrolling
        // with an outer scroll container.
        holder.binding.productList.setNestedScrollingEnabled(false);
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    @Override
    public SectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final SectionItemBinding binding =
                SectionItemBinding.inflate(LayoutInflater.from(parent.getContext()),
                        parent, /* attach to parent */ false);
        return new SectionHolder(binding);
    }
}
