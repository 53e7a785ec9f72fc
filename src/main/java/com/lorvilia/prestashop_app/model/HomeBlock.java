/*
 * Holds a block's id, title and product list, all set once by the constructor; the list is kept as
 * given, not copied.
 */
package com.lorvilia.prestashop_app.model;

import java.util.List;

/**
 * A titled block of products on the home or product screen.
 */
public class HomeBlock {
	private String id, name;
	private List<Product> products;

	public HomeBlock(String id, String name, List<Product> products) {
		this.id = id;
		this.name = name;
		this.products = products;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<Product> getProducts() {
		return products;
	}
}
