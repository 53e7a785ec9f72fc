package com.lorvilia.prestashop_app.model.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import app.store.shop.binding.EventItemBinding;

/**
 * Keeps the generated binding so callers can reach the row's views directly.
 */
public class EventHolder extends RecyclerView.ViewHolder {
	public EventItemBinding binding;

	public EventHolder(EventItemBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
	}
}
