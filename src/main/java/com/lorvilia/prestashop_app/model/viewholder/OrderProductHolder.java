/*
 * Wraps the root view of an OrderProductBinding as a RecyclerView row; the binding must already be
 * inflated, because its root is passed to the ViewHolder at construction.
 */
package com.lorvilia.prestashop_app.model.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.OrderProductBinding;

/**
 * Keeps the generated binding so callers can reach the row's views directly.
 */
public class OrderProductHolder extends RecyclerView.ViewHolder {
	public OrderProductBinding binding;

	public OrderProductHolder(OrderProductBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
	}
}
