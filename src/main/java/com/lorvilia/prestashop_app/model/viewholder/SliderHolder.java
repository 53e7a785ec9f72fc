/*
 * Recycler view holder for one SliderItemBinding; the adapter sets the slide's views through the
 * public binding.
 */
package com.lorvilia.prestashop_app.model.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.SliderItemBinding;

public class SliderHolder extends RecyclerView.ViewHolder {
	public SliderItemBinding binding;

	public SliderHolder(SliderItemBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
	}
}
