/*
 * Wraps the root view of a PackProductsBinding as a RecyclerView row; the binding must already be
 * inflated, because its root is passed to the ViewHolder at construction.
 */
package com.lorvilia.prestashop_app.model.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.PackProductsBinding;

/**
 * Keeps the generated binding so callers can reach the row's views directly.
 */
public class PackProductHolder extends RecyclerView.ViewHolder {
	public PackProductsBinding binding;

	public PackProductHolder(PackProductsBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
	}
}
