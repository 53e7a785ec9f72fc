/*
 * Lays out the blocks of a category page in a RecyclerView by mapping each section's name to a
 * view type. It chooses among four layouts for those types and binds the section into the matching
 * binding. The two holder classes carry the bindings, and onBindViewHolder relies on the view type
 * to know which binding field of a holder was set.
 */
package app.ui.adapter.category;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.activity.NewCategoryActivity;
import com.lorvilia.prestashop_app.model.data.Section;

import app.cart.CategoryViewModel;
import app.ui.BaseActivity;
import app.ui.binding.AgePriceCategoryFilterItemBinding;
import app.ui.binding.NewCategoryBannerLayoutBinding;
import app.ui.binding.ListBlockItemBinding;
import app.ui.binding.NewCategoryBlockItemBinding;

import java.util.List;

public class HomeBlockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private List<Section> items;
    /**
     * Typed as the base activity though the constructor takes the category activity. It is used
     * for the inflater and for the view models of list blocks.
     */
    private BaseActivity activity;

    public HomeBlockAdapter(List<Section> items, NewCategoryActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Starts at -1 so that a null name, an empty list or a name matching none of the cases
        // ends up as type 1.
        int type = -1;
        if(items != null && items.size() != 0 && items.get(position).getName() != null) {
            switch (items.get(position).getName()) {
                case "category_block":
                    type = 1;
                    break;
                case "brand_block":
                    type = 0;
                    break;
                case "brand_list":
                    type = 2;
                    break;
                case "banners":
                    type = 3;
                    break;
                case "product_block":
                    type = 4;
                    break;
                case "filters":
                    type = 5;
                    break;
            }
        }
        // Brand and category blocks share one layout; unknown sections fall back to it too
        return type == 1 || type == 0 ? 1 : type == 2 ? 2 : type == 3 ? 3 :  type == 4 ? 4 : type == 5 ? 5 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 4, for product blocks, has no branch of its own and gets the same block layout as
        // type 1. It stays a separate type, though, so RecyclerView recycles those holders only
        // among product blocks.
        if(viewType == 2) {
            return new ListBlockViewHolder(ListBlockItemBinding.inflate(inflater, parent, false));
        }else if(viewType == 3){
            return new BlockViewHolder(NewCategoryBannerLayoutBinding.inflate(inflater, parent, false));
        }else if(viewType == 5){
            return new BlockViewHolder(AgePriceCategoryFilterItemBinding.inflate(inflater, parent, false));
        }else{
            return new BlockViewHolder(NewCategoryBlockItemBinding.inflateBinding(inflater, parent, false));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The switch uses the holder's own view type, which is the one it was created with, so
        // each cast and binding field matches the constructor chosen in onCreateViewHolder.
        Section section = items.get(position);
        switch (holder.getItemViewType()){
            // List blocks get a new CategoryViewModel built from the activity on each bind, while
            // the other types bind only the section.
            case 2 :
                ((ListBlockViewHolder)holder).binding.setSection(section);
                ((ListBlockViewHolder)holder).binding.setCategoryViewModel(new CategoryViewModel(activity));
                break;
            case 3 :
                ((BlockViewHolder)holder).bannerBinding.setCategory(section);
                break;
            case 5 :
                ((BlockViewHolder)holder).filterBinding.setItem(section);
                break;
            // Types 1 and 4 land here and use the block binding.
            default:
                ((BlockViewHolder)holder).blockBinding.setCategory(section);
        }
    }

    class ListBlockViewHolder extends RecyclerView.ViewHolder{

        private ListBlockItemBinding binding;

        ListBlockViewHolder(ListBlockItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Each constructor fills one of the three binding fields and leaves the other two null.
     */
    class BlockViewHolder extends RecyclerView.ViewHolder{

        private NewCategoryBlockItemBinding blockBinding;
        private NewCategoryBannerLayoutBinding bannerBinding;
        private AgePriceCategoryFilterItemBinding filterBinding;

        public BlockViewHolder(AgePriceCategoryFilterItemBinding filterBinding) {
            super(filterBinding.getRoot());
            this.filterBinding = filterBinding;
        }

        public BlockViewHolder(NewCategoryBannerLayoutBinding bannerBinding) {
            super(bannerBinding.getRoot());
            this.bannerBinding = bannerBinding;
        }

        BlockViewHolder(NewCategoryBlockItemBinding blockBinding) {
            super(blockBinding.getRoot());
            this.blockBinding = blockBinding;
        }
    }
}
