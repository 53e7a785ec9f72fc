/*
 * A mutable bean for one customization: its ids and quantity as strings, and two lists whose
 * getters never return null.
 */
package com.lorvilia.prestashop_app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One customization of a cart or order line: its quantity, its texts and the urls of its
 * pictures.
 */
public class Customization {
	/**
	 * The quantity and ids are kept as strings, exactly as given; nothing here parses them, so a
	 * reader that needs a number must parse it.
	 */
	private String quantity, productId, productAttributeId, customizationId;
	private List<String> texts, imageUrls;

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductAttributeId() {
		return productAttributeId;
	}

	public void setProductAttributeId(String productAttributeId) {
		this.productAttributeId = productAttributeId;
	}

	public String getCustomizationId() {
		return customizationId;
	}

	public void setCustomizationId(String customizationId) {
		this.customizationId = customizationId;
	}

	/**
	 * When texts is unset, this returns a new empty list, so adding to it changes nothing stored.
	 */
	public List<String> getTexts() {
		return texts == null ? new ArrayList<>() : texts;
	}

	/**
	 * The list is stored as given; once it is set, adding through getTexts changes it.
	 */
	public void setTexts(List<String> texts) {
		this.texts = texts;
	}

	/**
	 * When imageUrls is unset, this returns a new empty list, so adding to it changes nothing
	 * stored.
	 */
	public List<String> getImageUrls() {
		return imageUrls == null ? new ArrayList<>() : imageUrls;
	}

	/**
	 * Works like setTexts: once this is set, getImageUrls returns this very list.
	 */
	public void setImageUrls(List<String> imageUrls) {
		this.imageUrls = imageUrls;
	}
}
