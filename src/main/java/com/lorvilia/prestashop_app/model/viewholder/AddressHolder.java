/*
 * Recycler view holder whose item view is the binding's root, with the binding public so adapters
 * can fill its views.
 */
package com.lorvilia.prestashop_app.model.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.AddressItemBindingImpl;

public class AddressHolder extends RecyclerView.ViewHolder {
	public AddressItemBindingImpl binding;

	public AddressHolder(AddressItemBindingImpl binding) {
		super(binding.getRoot());
		this.binding = binding;
	}
}
