/*
 * Shows banner images in a RecyclerView and turns a tap on a banner into navigation chosen by the
 * banner's page value. A "product" banner opens the product screen, a "category" banner opens the
 * catalog for that category, and a link banner opens its target as a URI. Each bind sets a click
 * listener and then loads the banner image, with a placeholder shown until it arrives. The
 * listener looks up the banner only when the tap happens, using the holder's position at that
 * moment.
 */
package app.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ShopApplication;
import app.keys.IntentKeys;
import app.login.IntentFactory;
import com.lorvilia.prestashop_app.model.Banner;
import com.lorvilia.prestashop_app.model.Category;
import com.lorvilia.prestashop_app.model.viewholder.ImageHolder;
import com.lorvilia.prestashopbasemodule.helper.ImageBindingAdapter;
import com.lorvilia.prestashopbasemodule.helper.ImageHelper;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends RecyclerView.Adapter<ImageHolder> {
    /**
     * The constructor replaces this empty list with the caller's list reference, so the adapter
     * reads whatever that list holds when it binds or handles a tap.
     */
    private List<Banner> banners = new ArrayList<Banner>();
    private Context context;

    public BannerAdapter(Context context, List<Banner> banners) {
        this.banners = banners;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        // The listener reads holder.getAdapterPosition() on each tap, not the bind-time position.
        // A row that has moved since it was bound therefore opens the banner now at its place.
        holder.image.setOnClickListener(v -> {
            Intent intent = null;
            // A page value that matches no case leaves the intent null and starts nothing.
            switch (banners.get(holder.getAdapterPosition()).getPage()) {
                case "product":
                    // Only a non-null, non-empty target opens the product screen, so a product
                    // banner without a target ignores the tap.
                    if (banners.get(holder.getAdapterPosition()).getTarget() != null &&
                            !banners.get(holder.getAdapterPosition()).getTarget().equals("")) {

                        // The product activity class comes from the application object, so the
                        // context's application must be a ShopApplication or this cast fails.
                        intent = new Intent(context,
                                ((ShopApplication) context.getApplicationContext()).getProductActivityClass());

                        // The product id and name go to the product screen as extras under the
                        // IntentKeys names.
                        intent.putExtra(IntentKeys.productIdKey, banners.get(holder.getAdapterPosition()).getTarget() + "");
                        intent.putExtra(IntentKeys.productNameKey, banners.get(holder.getAdapterPosition()).getTargetName());
                        context.startActivity(intent);
                    }
                    break;
                case "category":
                    if (banners.get(holder.getAdapterPosition()).getTarget() != null &&
                            !banners.get(holder.getAdapterPosition()).getTarget().equals("")) {
                        // The Category passed on carries only the banner's target as its id and
                        // the target name as its name.
                        Category category = new Category();
                        category.setId(banners.get(holder.getAdapterPosition()).getTarget());
                        category.setName(banners.get(holder.getAdapterPosition()).getTargetName());
                        intent = IntentFactory.getCatalogIntent(context, category);
                        context.startActivity(intent);
                    }
                    break;
                // Both link types open the target as a URI with ACTION_VIEW. A tap on one without a
                // target, or that no installed app opens, is ignored.
                case "custom_link":
                case "custom_url":
                    if (!TextUtils.isEmpty(banners.get(holder.getAdapterPosition()).getTarget())) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(banners.get(holder.getAdapterPosition()).getTarget()));
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }}
        );
        // The image is chosen by the bind position, sized as BANNER_SIZE_GENERIC, with the
        // placeholder drawable shown until it loads.
        ImageBindingAdapter.loadImage(
                holder.image,
                banners.get(position).getImageUrl(),
                ImageHelper.ImageType.BANNER_SIZE_GENERIC,
                ContextCompat.getDrawable(context, DrawableIds.placeholder)
        );
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       // The row is inflated with attachToRoot false because RecyclerView adds the view to the
       // parent itself.
       return new ImageHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.home_page_extra_banner, parent, false));
    }
}
