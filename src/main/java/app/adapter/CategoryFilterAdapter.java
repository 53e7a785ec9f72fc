/*
 * Lists categories as filter chips, with a made-up "All" chip ahead of them, so adapter positions
 * are shifted by one against the list. Position 0 is built fresh on every bind with id "0", marked
 * unselected, with a grey stroke background and grey text. Every other position shows
 * categories.get(position - 1), marked selected.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.model.Category;
import com.lorvilia.prestashop_app.model.viewholder.CategoryHolder;

import app.cart.CategoryViewModel;
import app.resources.DrawableIds;
import app.shop.core.binding.CategoryFilterItemBinding;

import java.util.List;

/**
 * This class acts as an adapter for the category filter list, with an
 * "All" entry in the first position.
 */
public class CategoryFilterAdapter extends RecyclerView.Adapter<CategoryHolder> {

    private Context context;
    private List<Category> categories;

    public CategoryFilterAdapter(Context context, List<Category> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int i) {
        CategoryFilterItemBinding categoryFilterItemBinding = CategoryFilterItemBinding.inflate(LayoutInflater.from(context), parent, false);
        return new CategoryHolder(categoryFilterItemBinding);
    }

    @Override
    public void onBindViewHolder(final CategoryHolder holder, final int position) {
        // Example: with three categories the count is 4, and position 3 shows the category at
        // index 2.
        if (position == 0) {
            Category category = new Category();
            category.setId("0");
            category.setName("All");
            holder.binding.setCategory(category);
            holder.binding.setSelected(false);
            holder.binding.chip.setBackgroundResource(DrawableIds.circular_grey_stroke_white_filled);
            holder.binding.chip.setTextColor(Color.GRAY);
        } else {
            holder.binding.setSelected(true);
            holder.binding.setCategory(categories.get(position - 1));
        }
        // Both kinds of row get a fresh CategoryViewModel built from the context.
        holder.binding.setViewModel(new CategoryViewModel(context));
    }

    /**
     * The "All" row has a view type of its own, so its grey holder is never reused for a real
     * category.
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // The extra row is the "All" chip, so an empty category list still gives one row.
        return categories.size() + 1;
    }
}
