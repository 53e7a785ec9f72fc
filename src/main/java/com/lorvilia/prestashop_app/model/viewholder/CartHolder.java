package com.lorvilia.prestashop_app.model.viewholder;

import android.text.TextWatcher;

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
	/**
	 * The quantity field's watcher of the last bind, taken off when the holder is bound again.
	 */
	public TextWatcher quantityWatcher;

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
