package com.lorvilia.prestashop_app.model.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.BaseTitleBinding;

/**
 * Keeps the generated binding so callers can reach the row's views directly.
 */
public class BannerHolder extends RecyclerView.ViewHolder {
	public BaseTitleBinding binding;

	public BannerHolder(BaseTitleBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
	}
}
