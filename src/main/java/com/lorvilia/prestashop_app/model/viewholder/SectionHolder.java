/*
 * Wraps the root view of a SectionItemBinding as a RecyclerView row; the binding must already be
 * inflated, because its root is passed to the ViewHolder.
 */
package com.lorvilia.prestashop_app.model.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.SectionItemBinding;

/**
 * Keeps the generated binding so callers can reach the row's views directly.
 */
public class SectionHolder extends RecyclerView.ViewHolder {
	public SectionItemBinding binding;

	public SectionHolder(SectionItemBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
	}
}
