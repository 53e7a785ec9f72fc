package com.lorvilia.prestashop_app.model.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.CatalogGridItemBinding;
import app.ui.binding.CatalogItemBinding;

/**
 * Wraps one of two row layouts. Only the field matching the constructor used is set, and the other
 * stays null.
 */
public class CartHolder extends RecyclerView.ViewHolder {
	public CatalogGridItemBinding binding;
	public CatalogItemBinding secondaryBinding;

	public CartHolder(CatalogGridItemBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
	}

	/**
	 * The secondary layout's root becomes itemView here, and binding stays null.
	 */
	public CartHolder(CatalogItemBinding secondaryBinding) {
		super(secondaryBinding.getRoot());
		this.secondaryBinding = secondaryBinding;
	}
}
