/*
 * Recycler view holder using a CheckoutCarrierBinding's root as its item view, with the binding
 * kept for the adapter.
 */
package com.lorvilia.prestashop_app.model.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.CheckoutCarrierBinding;

public class ProductHolder extends RecyclerView.ViewHolder {
	public CheckoutCarrierBinding binding;

	public ProductHolder(CheckoutCarrierBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
	}
}
