/*
 * Wraps the root view of a WishlistProductItemBinding as a RecyclerView row; the binding must
 * already be inflated, because its root is passed to the ViewHolder at construction.
 */
package com.lorvilia.prestashop_app.model.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.WishlistProductItemBinding;

/**
 * Keeps the generated binding so callers can reach the row's views directly.
 */
public class WishlistProductHolder extends RecyclerView.ViewHolder {
	public WishlistProductItemBinding binding;

	public WishlistProductHolder(WishlistProductItemBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
	}
}
