package com.lorvilia.prestashop_app.model.detail;

/**
 * An image of the product page, with its label.
 */
public class ProductImage {
	private String label;

	public String getLabel() {
		return label;
	}
}
