/*
 * Binds each Category of a held list into a featured-category row and gives every row its own
 * CategoryViewModel, built from the adapter's context. Creation inflates the row layout from the
 * parent's context, binding fills it, and the count comes from the list.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemHomeFeaturedCategoryBinding;
import app.cart.CategoryViewModel;
import com.lorvilia.prestashop_app.model.Category;
import com.lorvilia.prestashop_app.model.viewholder.HomeCategoryHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Each bind creates a new CategoryViewModel from the adapter's context.
 */
public class HomeCategoryAdapter extends RecyclerView.Adapter<HomeCategoryHolder> {
    private List<Category> categories = new ArrayList<>();
    /**
     * The field is package-private, so code in app.adapter can replace it. Rows bound after that
     * get view models built from the new context.
     */
    Context context;

    public HomeCategoryAdapter(Context context,List<Category> categories) {
        this.context = context;
        // This replaces the initializer's empty list with the caller's list, held rather than
        // copied. Later changes to it show here once the adapter is notified.
        this.categories = categories;
    }

    @Override
    public void onBindViewHolder(HomeCategoryHolder holder, int position) {
        holder.binding.setCategory(categories.get(position));
        // A fresh view model on each bind means none is shared between rows, and none is kept from
        // a recycled row's earlier category.
        holder.binding.setViewModel(new CategoryViewModel(context));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public HomeCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ItemHomeFeaturedCategoryBinding binding =
                ItemHomeFeaturedCategoryBinding.inflate(LayoutInflater.from(parent.getContext()),
                        parent, /* attach to parent */ false);
        return new HomeCategoryHolder(binding);
    }
}
