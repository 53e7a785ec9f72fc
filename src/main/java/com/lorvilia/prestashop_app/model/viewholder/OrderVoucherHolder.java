/*
 * Wraps the root view of an OrderVoucherBinding as a RecyclerView row; the binding must already be
 * inflated, because its root is passed to the ViewHolder at construction.
 */
package com.lorvilia.prestashop_app.model.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.OrderVoucherBinding;

/**
 * Keeps the generated binding so callers can reach the row's views directly.
 */
public class OrderVoucherHolder extends RecyclerView.ViewHolder {
	public OrderVoucherBinding binding;

	public OrderVoucherHolder(OrderVoucherBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
	}
}
