/*
 * A category node filled through setters; children holds loaded subcategories, so linked
 * categories form a tree.
 */
package com.lorvilia.prestashop_app.model;

import java.io.Serializable;
import java.util.List;

/**
 * A catalogue category. It is Serializable so it can travel in a fragment's arguments.
 */
public class Category implements Serializable {
	private String id, name, imgIcon;
	private boolean hasChildren;
	/**
	 * This stays null unless the children were loaded, even when hasChildren is true.
	 */
	private List<Category> children;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImgIcon() {
		return imgIcon;
	}

	public void setImgIcon(String imgIcon) {
		this.imgIcon = imgIcon;
	}

	public boolean hasChildren() {
		return hasChildren;
	}

	public void setHasChildren(boolean hasChildren) {
		this.hasChildren = hasChildren;
	}

	public List<Category> getChildren() {
		return children;
	}

	/**
	 * Serializing a category also serializes the list given here, so a loaded subtree travels in
	 * the arguments with its parent.
	 */
	public void setChildren(List<Category> children) {
		this.children = children;
	}
}
