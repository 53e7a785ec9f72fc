/*
 * Recycler view holder for an ItemCatalogPageCategoryBinding, keeping the binding so its views
 * need no lookup when the holder is reused.
 */
package com.lorvilia.prestashop_app.model.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import app.shop.core.binding.ItemCatalogPageCategoryBinding;

public class EventHolder extends RecyclerView.ViewHolder {
	public ItemCatalogPageCategoryBinding binding;

	public EventHolder(ItemCatalogPageCategoryBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
	}
}
