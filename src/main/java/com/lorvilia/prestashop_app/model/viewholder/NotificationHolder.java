package com.lorvilia.prestashop_app.model.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ProductItemBindingBase;

/**
 * Keeps the generated binding so callers can reach the notification row's views directly.
 */
public class NotificationHolder extends RecyclerView.ViewHolder {
	public ProductItemBindingBase binding;

	public NotificationHolder(ProductItemBindingBase binding) {
		super(binding.getRoot());
		this.binding = binding;
	}
}
