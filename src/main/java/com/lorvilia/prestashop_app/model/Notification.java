/*
 * Holds one notification's five strings, set once by the constructor; there are no setters.
 */
package com.lorvilia.prestashop_app.model;

/**
 * One notification: its title, description, target type, target page id and image.
 */
public class Notification {
	private String title, description, type, idPage, image;

	/**
	 * All five parameters are Strings, in the order title, description, type, page id, image, so
	 * the compiler cannot catch a swap.
	 */
	public Notification(String title, String description, String type, String idPage, String image) {
		this.title = title;
		this.description = description;
		this.type = type;
		this.idPage = idPage;
		this.image = image;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * "product" or "category" opens that page; callers trim the value first.
	 */
	public String getType() {
		return type;
	}

	public String getIdPage() {
		return idPage;
	}

	public String getImage() {
		return image;
	}
}
