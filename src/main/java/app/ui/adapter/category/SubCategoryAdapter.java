/*
 * Shows sub-categories as RecyclerView rows, inflating one item binding per row. Each row is bound
 * to the item at its position and to a CategoryViewModel created once in the constructor and
 * shared by every row.
 */
package app.ui.adapter.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.cart.CategoryViewModel;
import app.ui.binding.SubCategoryItemBinding;

import com.lorvilia.prestashop_app.model.data.ContentItem;

import java.util.List;

public class SubCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private CategoryViewModel helper;
    /**
     * Kept by reference and read by position, so the caller must notify the adapter after changing
     * it.
     */
    private List<ContentItem> items;

    public SubCategoryAdapter(List<ContentItem> items, Context context) {
        helper = new CategoryViewModel(context);
        inflater =  LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubCategoryViewHolder(SubCategoryItemBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SubCategoryViewHolder)holder).binding.setItem(items.get(position));
        ((SubCategoryViewHolder)holder).binding.setCategoryViewModel(helper);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class SubCategoryViewHolder extends RecyclerView.ViewHolder{

        private SubCategoryItemBinding binding;

        /**
         * The holder keeps the binding so that onBindViewHolder can set its variables without
         * looking views up again.
         */
        SubCategoryViewHolder(SubCategoryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
