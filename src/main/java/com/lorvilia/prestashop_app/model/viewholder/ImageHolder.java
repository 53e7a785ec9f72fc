/*
 * Recycler view holder that finds its ImageView once by id when created; the field is null if the
 * layout lacks that id.
 */
package com.lorvilia.prestashop_app.model.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds;

public class ImageHolder extends RecyclerView.ViewHolder {
	public ImageView image;
	public ImageHolder(View itemView) {
		super(itemView);
		image = itemView.findViewById(ViewIds.image);
	}
}
