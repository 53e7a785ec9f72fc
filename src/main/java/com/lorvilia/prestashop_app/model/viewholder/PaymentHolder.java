package com.lorvilia.prestashop_app.model.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemListItemBinding;

/**
 * Keeps the generated binding so callers can reach the row's views directly.
 */
public class PaymentHolder extends RecyclerView.ViewHolder {
	public ItemListItemBinding binding;

	public PaymentHolder(ItemListItemBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
	}
}
