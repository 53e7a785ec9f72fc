package com.lorvilia.prestashop_app.model.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import app.store.shop.binding.CategoryRowBinding;

/**
 * Keeps the generated binding so callers can reach the row's views directly.
 */
public class CategoryHolder extends RecyclerView.ViewHolder {
	public CategoryRowBinding binding;

	public CategoryHolder(CategoryRowBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
	}
}
