package com.lorvilia.prestashop_app.model.viewholder;

import android.text.TextWatcher;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.HomeProductItemBinding;
import app.ui.binding.ViewAllItemBinding;

/**
 * Wraps one of two row layouts. Only the field matching the constructor used is set, and the other
 * stays null.
 */
public class OptionHolder extends RecyclerView.ViewHolder {
	public ViewAllItemBinding binding;
	public HomeProductItemBinding secondaryBinding;
	/**
	 * The quantity field's watcher of the last bind, taken off when the holder is bound again.
	 */
	public TextWatcher quantityWatcher;

	public OptionHolder(ViewAllItemBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
	}

	/**
	 * The secondary layout's root becomes itemView here, and binding stays null.
	 */
	public OptionHolder(HomeProductItemBinding secondaryBinding) {
		super(secondaryBinding.getRoot());
		this.secondaryBinding = secondaryBinding;
	}
}
