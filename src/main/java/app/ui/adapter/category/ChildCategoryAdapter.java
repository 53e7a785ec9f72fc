/*
 * Shows child categories as RecyclerView tiles, binding each item and one shared
 * CategoryViewModel, then styling its name text from the item's label and prefix. Each styling
 * step sets its property in both branches, so a recycled tile does not carry over the previous
 * item's color, height or gravity.
 */
package app.ui.adapter.category;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.cart.CategoryViewModel;
import app.resources.ColorIds;
import app.ui.binding.CategoryItemBinding;

import com.lorvilia.prestashop_app.model.data.ContentItem;

import java.util.List;

public class ChildCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private CategoryViewModel helper;
    /**
     * Kept by reference and read by position; the adapter does not change it.
     */
    private List<ContentItem> items;

    public ChildCategoryAdapter(List<ContentItem> items, Context context) {
        helper = new CategoryViewModel(context);
        inflater =  LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChildCategoryViewHolder(CategoryItemBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContentItem item = items.get(position);
        ((ChildCategoryViewHolder)holder).binding.setProduct(item);
        ((ChildCategoryViewHolder)holder).binding.setCategoryViewModel(helper);
        // A non-empty label is parsed as a color string by Color.parseColor, which throws
        // IllegalArgumentException on text it cannot read. Null or empty labels fall back to
        // black.
        if(item.getLabel() != null && !item.getLabel().isEmpty()) {
            ((ChildCategoryViewHolder)holder).binding.categoryName.setTextColor(Color.parseColor(item.getLabel()));
        }
        else ((ChildCategoryViewHolder)holder).binding.categoryName.setTextColor(
                ContextCompat.getColor(
                        ((ChildCategoryViewHolder)holder).binding.getRoot().getContext(),
                        ColorIds.black)
        );

        // Square tiles get a height derived from the screen width
        if("square".equalsIgnoreCase(item.getPrefix())) {
            // Uses the whole screen width from the system display metrics. On a screen 1080 pixels
            // wide, 1080 / 6.2 is 174.19, truncated to 174 pixels; setHeight fixes both the
            // minimum and maximum height.
            int height = (int) (Resources.getSystem().getDisplayMetrics().widthPixels / 6.2);
            ((ChildCategoryViewHolder) holder).binding.categoryName.setHeight(height);
        }
        // Other tiles take their natural height again, which a recycled square tile had fixed.
        else {
            ((ChildCategoryViewHolder) holder).binding.categoryName.setMinHeight(0);
            ((ChildCategoryViewHolder) holder).binding.categoryName.setMaxHeight(Integer.MAX_VALUE);
        }
        // Any non-empty prefix, square or not, centers the name; without a prefix, the name sits
        // at the top, centered horizontally.
        if(item.getPrefix() == null || item.getPrefix().isEmpty())
            ((ChildCategoryViewHolder)holder).binding.categoryName.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        else
            ((ChildCategoryViewHolder)holder).binding.categoryName.setGravity(Gravity.CENTER);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ChildCategoryViewHolder extends RecyclerView.ViewHolder{

        private CategoryItemBinding binding;

        ChildCategoryViewHolder(CategoryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
