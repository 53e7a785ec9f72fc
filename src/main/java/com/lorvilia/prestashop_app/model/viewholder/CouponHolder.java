package com.lorvilia.prestashop_app.model.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import app.store.shop.binding.CouponItemBinding;

/**
 * Keeps the generated binding so callers can reach the row's views directly.
 */
public class CouponHolder extends RecyclerView.ViewHolder {
	public CouponItemBinding binding;

	public CouponHolder(CouponItemBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
	}
}
