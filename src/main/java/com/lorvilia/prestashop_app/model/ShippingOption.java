/*
 * Describes one carrier choice at checkout; the carrier id and detail arrays are fixed at
 * construction, and only the selected flag can change afterwards.
 */
package com.lorvilia.prestashop_app.model;

/**
 * One carrier offered at checkout. Its details are pairs: titles[i] names values[i].
 */
public class ShippingOption {
	private String carrierId;
	/**
	 * The same arrays are stored and returned, not copies, so titles and values need equal lengths
	 * for every title to have its value.
	 */
	private String[] titles, values;
	private boolean selected;

	public ShippingOption(String carrierId, String[] titles, String[] values, boolean selected) {
		this.carrierId = carrierId;
		this.titles = titles;
		this.values = values;
		this.selected = selected;
	}

	public String getCarrierId() {
		return carrierId;
	}

	public String[] getTitles() {
		return titles;
	}

	public String[] getValues() {
		return values;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
