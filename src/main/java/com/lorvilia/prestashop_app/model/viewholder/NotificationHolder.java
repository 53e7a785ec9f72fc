package com.lorvilia.prestashop_app.model.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import app.store.shop.binding.NotificationItemBinding;

/**
 * Keeps the generated binding so callers can reach the notification row's views directly.
 */
public class NotificationHolder extends RecyclerView.ViewHolder {
	public NotificationItemBinding binding;

	public NotificationHolder(NotificationItemBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
	}
}
