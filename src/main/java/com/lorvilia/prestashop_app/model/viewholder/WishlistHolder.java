/*
 * Recycler view holder that keeps its WishlistItemBinding public, so the adapter reaches the
 * item's views without looking them up.
 */
package com.lorvilia.prestashop_app.model.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import app.shop.core.binding.WishlistItemBinding;

public class WishlistHolder extends RecyclerView.ViewHolder {
	public WishlistItemBinding binding;

	public WishlistHolder(WishlistItemBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
	}
}
