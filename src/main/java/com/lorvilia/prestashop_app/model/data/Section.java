/*
 * A named, coded and titled group of ContentItem entries, as listed by Catalog.
 */
package com.lorvilia.prestashop_app.model.data;

import java.util.ArrayList;
import java.util.List;

public class Section {
	private String name, code, title;
	private List<ContentItem> items;

	public List<ContentItem> getItems() {
		// A new empty list is returned when none was set, so items added to it are not kept.
		return items == null ? new ArrayList<>() : items;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setItems(List<ContentItem> items) {
		this.items = items;
	}

	public String getCode() {
		return code;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
