/*
 * Holds one attachment's four strings, set once by the constructor and read through getters; there
 * are no setters.
 */
package com.lorvilia.prestashop_app.model;

/**
 * A product attachment: title, text, description and the link it downloads from.
 */
public class Attachment {
	private String title, text, description, link;

	/**
	 * All four parameters are Strings, so the compiler does not check their order.
	 */
	public Attachment(String title, String text, String description, String link) {
		this.title = title;
		this.text = text;
		this.description = description;
		this.link = link;
	}

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}

	public String getDescription() {
		return description;
	}

	public String getLink() {
		return link;
	}
}
