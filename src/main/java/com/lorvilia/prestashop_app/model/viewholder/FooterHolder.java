package com.lorvilia.prestashop_app.model.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import app.store.shop.binding.FooterItemBinding;

/**
 * Keeps the generated binding so callers can reach the row's views directly.
 */
public class FooterHolder extends RecyclerView.ViewHolder {
	public FooterItemBinding binding;

	public FooterHolder(FooterItemBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
	}
}
