/*
 * Lists category and brand search results in a RecyclerView, choosing a layout per item by its
 * visible flag and binding both kinds with one shared CategoryViewModel. Each bind tells the
 * listener whether the last row of a long list is showing. The filter method narrows the same list
 * by subtitle text, working from a copy taken on its first call.
 */
package app.ui.adapter.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.cart.CategoryViewModel;
import app.ui.binding.BrandNameBinding;
import app.ui.binding.CategorySearchItemBinding;

import com.lorvilia.prestashop_app.model.data.ContentItem;

import java.util.ArrayList;
import java.util.List;

public class CategorySearchAdapter extends RecyclerView.Adapter<CategorySearchAdapter.CategoryViewHolder> {

    private CategoryViewModel helper;
    private LayoutInflater inflater;
    private OnToggleListener listener;
    private List<ContentItem> items;
    /**
     * Snapshot of items taken by the first filter call and never refreshed, so entries added to
     * the list afterwards are dropped by the next filter.
     */
    private List<ContentItem> filteredItems;

    public CategorySearchAdapter(Context context, List<ContentItem> items, OnToggleListener listener) {
        this.items = items;
        helper = new CategoryViewModel(context);
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 comes from getItemViewType for visible items; any other type gets the brand
        // layout.
        if(viewType == 1) {
            return new CategoryViewHolder(CategorySearchItemBinding.inflate(inflater, parent, false));
        }else{
            return new CategoryViewHolder(BrandNameBinding.inflateBinding(inflater, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        ContentItem item = items.get(position);
        if(holder.getItemViewType() == 1) {
            holder.binding.setCategoryViewModel(helper);
            holder.binding.setItem(item);
        } else {
            holder.brandBinding.setBrandViewModel(helper);
            holder.brandBinding.setBrand(item);
        }
        // True only when the last item of a list longer than 16 is bound
        boolean loadMore = false;
        if(position == items.size() - 1 && position > 15){
            loadMore = true;
        }
        // Called on every bind, so the listener sees false for every other row. For example, with
        // 20 items, binding position 19 reports true, while with 16 items, position 15 does not.
        listener.onChanged(loadMore);
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {

        /**
         * Only one of the two bindings is set, matching the view type the holder was created for;
         * the other stays null.
         */
        private CategorySearchItemBinding binding;
        private BrandNameBinding brandBinding;

        public CategoryViewHolder(CategorySearchItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public CategoryViewHolder(BrandNameBinding binding){
            super(binding.getRoot());
            this.brandBinding = binding;
        }
    }

    /**
     * The first call copies items as the full list. Each query restores that copy, and a non-empty
     * one then removes what does not match it. The list passed in is changed in place.
     */
    public void filter(String text){

        if(filteredItems == null){
            filteredItems = new ArrayList<>(items);
        }

        if (text.isEmpty())
        {
            items.clear();
            items.addAll(filteredItems);
            notifyDataSetChanged();
            return;
        }
        else
        {
            items.clear();
            items.addAll(filteredItems);
            // Walking from the end means remove(i) shifts only entries already checked. An entry
            // stays only if its visible flag is false and its lowercased subtitle contains the
            // lowercased query; with the query "Ab", a hidden item with the subtitle "tabs" stays.
            for (int i = items.size() - 1 ; i >= 0 ; i--)
            {
                if(!items.get(i).getSubtitle().toLowerCase().contains(text.toLowerCase()) || items.get(i).isVisible())
                    items.remove(i);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).isVisible() ? 1 : 2;
    }

    public interface OnToggleListener{
        void onChanged(boolean lastRowShown);
    }
}
