package com.lorvilia.prestashop_app.model.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ReviewLayoutBinding;

/**
 * Keeps the generated binding so callers can reach the row's views directly.
 */
public class AccountHolder extends RecyclerView.ViewHolder {
	public ReviewLayoutBinding binding;

	public AccountHolder(ReviewLayoutBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
	}
}
