package com.lorvilia.prestashop_app.model.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.CategoryItemBinding2;

/**
 * Keeps the generated binding so callers can reach the row's views directly.
 */
public class ReviewHolder extends RecyclerView.ViewHolder {
	public CategoryItemBinding2 binding;

	public ReviewHolder(CategoryItemBinding2 binding) {
		super(binding.getRoot());
		this.binding = binding;
	}
}
