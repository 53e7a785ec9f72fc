/*
 * Plain data holder for one displayable entry in a Section: several text fields, a link, an image
 * URL, an icon, a badge and a visibility flag. Only color and prefix have defaults; the other
 * strings start as null and visible starts false.
 */
package com.lorvilia.prestashop_app.model.data;

public class ContentItem {
	private String link, badge, icon, subtitle, title, label, description, imageUrl;
	/**
	 * Defaults to white as a hex string; setColor stores any value given, including null, so the
	 * default holds only until it is set.
	 */
	private String color = "#FFFFFF";
	private boolean visible;
	/**
	 * Starts empty rather than null, but setPrefix can still store null.
	 */
	private String prefix = "";

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getBadge() {
		return badge;
	}

	public void setBadge(String badge) {
		this.badge = badge;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public boolean isVisible() {
		return visible;
	}
}
