/*
 * Holds one selectable entry: a title, an id and a selected flag fixed by the constructor, plus a
 * Catalog that can be attached later. Only the catalog can change after construction, through
 * setCatalog.
 */
package com.lorvilia.prestashop_app.model.data;

public class SubContainer {

	private String title, id;
	private boolean selected;
	/**
	 * This stays null until setCatalog is called, and neither constructor sets it.
	 */
	private Catalog catalog;

	/**
	 * Leaves title, id and catalog null, and selected false.
	 */
	public SubContainer() {}

	public SubContainer(String title, String icon, String id, boolean selected) {
		this.title = title;
		this.id = id;
		this.selected = selected;
	}

	public Catalog getCatalog() {
		return catalog;
	}

	public void setCatalog(Catalog catalog) {
		this.catalog = catalog;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public boolean isSelected() {
		return selected;
	}
}
