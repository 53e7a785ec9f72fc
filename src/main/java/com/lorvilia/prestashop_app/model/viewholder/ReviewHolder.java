/*
 * Recycler view holder that wraps a ReviewLayoutBinding and exposes it so the adapter can fill it.
 */
package com.lorvilia.prestashop_app.model.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ReviewLayoutBinding;

public class ReviewHolder extends RecyclerView.ViewHolder {
	public ReviewLayoutBinding binding;

	public ReviewHolder(ReviewLayoutBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
	}
}
