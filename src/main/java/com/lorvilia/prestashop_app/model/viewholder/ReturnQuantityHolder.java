/*
 * Wraps the root view of an RmaProductItemBinding as a RecyclerView row. Besides the binding, it
 * stores a TextWatcher, which stays null until the first bind sets it, so code that removes the
 * old watcher must allow for null.
 */
package com.lorvilia.prestashop_app.model.viewholder;

import android.text.TextWatcher;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.RmaProductItemBinding;

/**
 * Keeps the generated binding so callers can reach the row's views directly.
 */
public class ReturnQuantityHolder extends RecyclerView.ViewHolder {
	public RmaProductItemBinding binding;
	/**
	 * The quantity field's watcher of the last bind, taken off when the holder is bound again.
	 */
	public TextWatcher quantityWatcher;

	public ReturnQuantityHolder(RmaProductItemBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
	}
}
