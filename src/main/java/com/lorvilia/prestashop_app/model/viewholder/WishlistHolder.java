package com.lorvilia.prestashop_app.model.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.HomeCardItemBinding;

/**
 * Keeps the generated binding so callers can reach the row's views directly.
 */
public class WishlistHolder extends RecyclerView.ViewHolder {
	public HomeCardItemBinding binding;

	public WishlistHolder(HomeCardItemBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
	}
}
