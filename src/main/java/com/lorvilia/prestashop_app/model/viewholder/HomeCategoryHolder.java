/*
 * Wraps the root view of an ItemHomeFeaturedCategoryBinding as a RecyclerView row; the binding
 * must already be inflated, because its root is passed to the ViewHolder at construction.
 */
package com.lorvilia.prestashop_app.model.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemHomeFeaturedCategoryBinding;

/**
 * Keeps the generated binding so callers can reach the row's views directly.
 */
public class HomeCategoryHolder extends RecyclerView.ViewHolder {
	public ItemHomeFeaturedCategoryBinding binding;

	public HomeCategoryHolder(ItemHomeFeaturedCategoryBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
	}
}
