/*
 * Holds one wishlist as seven strings fixed at construction and never changed; callers read back
 * its id and name.
 */
package com.lorvilia.prestashop_app.model;

/**
 * One of the customer's wishlists.
 */
public class Wishlist {
	/**
	 * isDefault is kept as a string rather than a boolean, exactly as passed in.
	 */
	private String id, name, productCount, token, counter, dateAdd, isDefault;

	public Wishlist(String id, String name, String productCount, String token, String counter, String dateAdd,
			String isDefault) {
		this.id = id;
		this.name = name;
		this.productCount = productCount;
		this.token = token;
		this.counter = counter;
		this.dateAdd = dateAdd;
		this.isDefault = isDefault;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
