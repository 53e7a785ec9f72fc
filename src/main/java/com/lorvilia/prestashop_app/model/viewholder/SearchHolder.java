package com.lorvilia.prestashop_app.model.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.PackProductsBinding;

/**
 * Keeps the generated binding so callers can reach the row's views directly.
 */
public class SearchHolder extends RecyclerView.ViewHolder {
	public PackProductsBinding binding;

	public SearchHolder(PackProductsBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
	}
}
