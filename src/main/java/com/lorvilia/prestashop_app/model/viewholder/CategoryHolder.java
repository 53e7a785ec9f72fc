/*
 * Recycler view holder built from a CategoryFilterItemBinding; it keeps the binding so the adapter
 * can set its views directly.
 */
package com.lorvilia.prestashop_app.model.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import app.shop.core.binding.CategoryFilterItemBinding;

public class CategoryHolder extends RecyclerView.ViewHolder {
	public CategoryFilterItemBinding binding;

	public CategoryHolder(CategoryFilterItemBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
	}
}
