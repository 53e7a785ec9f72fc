package com.lorvilia.prestashop_app.model.data;

public class SubContainer {

	private String title, url;
	private boolean selected;
	/**
	 * This stays null until setCatalog is called, and neither constructor sets it.
	 */
	private Catalog catalog;

	/**
	 * Leaves title, url and catalog null, and selected false.
	 */
	public SubContainer() {}

	public SubContainer(String title, String icon, String url, boolean selected) {
		this.title = title;
		this.url = url;
		this.selected = selected;
	}

	public Catalog getCatalog() {
		return catalog;
	}

	public void setCatalog(Catalog catalog) {
		this.catalog = catalog;
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public boolean isSelected() {
		return selected;
	}
}
