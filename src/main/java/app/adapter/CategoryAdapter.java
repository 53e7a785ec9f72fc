/*
 * Shows a list of Category objects as data-bound rows held in EventHolder, one row per category in
 * list order.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.model.Category;
import com.lorvilia.prestashop_app.model.viewholder.EventHolder;

import app.cart.CategoryViewModel;
import app.shop.core.binding.ItemCatalogPageCategoryBinding;

import java.util.List;

/**
 * This class acts as an adapter for the category list.
 */
public class CategoryAdapter extends RecyclerView.Adapter<EventHolder> {

    private Context context;
    /**
     * The adapter keeps the caller's list itself, so later changes to it show only after a notify
     * call on this adapter.
     */
    private List<Category> categories;

    public CategoryAdapter(Context context, List<Category> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public EventHolder onCreateViewHolder(ViewGroup parent, int i) {
        ItemCatalogPageCategoryBinding categoryItemBinding = ItemCatalogPageCategoryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new EventHolder(categoryItemBinding);
    }

    @Override
    public void onBindViewHolder(final EventHolder holder, final int position) {
        holder.binding.setCategory(categories.get(position));
        // Each bind makes a new CategoryViewModel from the context alone; which category a row
        // stands for reaches the layout only through setCategory above.
        holder.binding.setViewModel(new CategoryViewModel(context));
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows.
        return categories.size();
    }
}
