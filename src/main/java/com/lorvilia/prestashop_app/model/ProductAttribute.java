/*
 * Holds one combination of a product: its code, id, prices, stock, minimal quantity, wishlist flag
 * and images, each set by its own setter after the no-argument constructor. Strings stay null and
 * numbers 0 until set. With value 25 in group 1 and value 7 in group 3, the code is "25,7",
 * because values follow their group ids in order.
 */
package com.lorvilia.prestashop_app.model;

import java.util.List;

/**
 * One combination of a product. Its code joins the value ids of its attributes with commas, in
 * the order of their group ids.
 */
public class ProductAttribute {
	private String code, idProductAttribute, price, oldPrice, reductionAmount;
	/**
	 * Plain ints, while Product keeps its quantity as a long, so copying a value from there
	 * narrows its range.
	 */
	private int quantity, minimalQuantity;
	private boolean addedInWishlist;
	/**
	 * Stored as given; null until setImages runs, and getImages then returns null rather than an
	 * empty list.
	 */
	private List<String> images;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public String getIdProductAttribute() {
		return idProductAttribute;
	}

	public void setIdProductAttribute(String idProductAttribute) {
		this.idProductAttribute = idProductAttribute;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getOldPrice() {
		return oldPrice;
	}

	public void setOldPrice(String oldPrice) {
		this.oldPrice = oldPrice;
	}

	public String getReductionAmount() {
		return reductionAmount;
	}

	public void setReductionAmount(String reductionAmount) {
		this.reductionAmount = reductionAmount;
	}

	public boolean isAddedInWishlist() {
		return addedInWishlist;
	}

	public void setAddedInWishlist(boolean addedInWishlist) {
		this.addedInWishlist = addedInWishlist;
	}

	public int getMinimalQuantity() {
		return minimalQuantity;
	}

	public void setMinimalQuantity(int minimalQuantity) {
		this.minimalQuantity = minimalQuantity;
	}

	/**
	 * The urls of the combination's large images.
	 */
	public List<String> getImages() {
		return images;
	}

	public void setImages(List<String> images) {
		this.images = images;
	}
}
