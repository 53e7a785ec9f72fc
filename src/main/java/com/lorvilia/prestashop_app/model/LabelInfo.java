package com.lorvilia.prestashop_app.model;

/**
 * A product attachment: title, text, description and the link it downloads from.
 */
public class LabelInfo {
	private String title, text, description, link;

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
