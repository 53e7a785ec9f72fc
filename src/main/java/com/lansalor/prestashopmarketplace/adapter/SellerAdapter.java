/*
 * Binds a list of Seller objects to RecyclerView rows showing the shop image, shop name and seller
 * name. The holder looks the three views up once, and onBindViewHolder fills them for each
 * position. Rows have no click handling.
 */
package com.lansalor.prestashopmarketplace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lansalor.prestashopmarketplace.model.Seller;
import com.lorvilia.prestashopbasemodule.helper.ImageBindingAdapter;
import com.thqeel.android.R;

import java.util.List;

/**
 * Shows each seller's shop image, shop name and seller name.
 */
public class SellerAdapter extends RecyclerView.Adapter<SellerAdapter.SellerViewHolder> {

    private Context context;
    private List<Seller> sellers;

    /**
     * The list is stored by reference, and getItemCount reads its current size.
     */
    public SellerAdapter(Context context, List<Seller> sellers) {
        this.context = context;
        this.sellers = sellers;
    }

    static class SellerViewHolder extends RecyclerView.ViewHolder {
        ImageView shopImage;
        TextView shopName;
        TextView sellerName;

        SellerViewHolder(View itemView) {
            super(itemView);
            // The view ids image, shopName and sellerName must exist in item_seller, or these
            // fields stay null and binding fails.
            shopImage = itemView.findViewById(R.id.image);
            shopName = itemView.findViewById(R.id.shopName);
            sellerName = itemView.findViewById(R.id.sellerName);
        }
    }

    @Override
    public SellerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SellerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_seller, parent, false));
    }

    @Override
    public void onBindViewHolder(SellerViewHolder holder, int position) {
        Seller seller = sellers.get(position);
        holder.shopName.setText(seller.getShopName());
        holder.sellerName.setText(seller.getName());
        // The image is loaded on every bind because holders are reused across positions. No image
        // type is passed, unlike the wishlist row, which uses PRODUCT_TINY.
        ImageBindingAdapter.loadImage(holder.shopImage, seller.getShopImage(), null, null);
    }

    @Override
    public int getItemCount() {
        return sellers.size();
    }
}
