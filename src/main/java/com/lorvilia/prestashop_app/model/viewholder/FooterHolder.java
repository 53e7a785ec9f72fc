package com.lorvilia.prestashop_app.model.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import app.shop.core.binding.WishlistFooterBinding;

/**
 * Keeps the generated binding so callers can reach the row's views directly.
 */
public class FooterHolder extends RecyclerView.ViewHolder {
	public WishlistFooterBinding binding;

	public FooterHolder(WishlistFooterBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
	}
}
