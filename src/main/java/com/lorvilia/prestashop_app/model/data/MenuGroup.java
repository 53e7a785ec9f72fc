/*
 * Describes a titled group of SubContainer items, with its enabled flag kept as a string rather
 * than a boolean.
 */
package com.lorvilia.prestashop_app.model.data;

import java.util.ArrayList;
import java.util.List;

public class MenuGroup {
	private String title, id, enabled = "0";
	private List<SubContainer> items;

	public MenuGroup() {

	}

	public MenuGroup(String title, String id, String enabled) {
		this.title = title;
		this.id = id;
		this.enabled = enabled;
	}

	public String getId() {
		return id;
	}

	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}

	public void setItems(List<SubContainer> items) {
		this.items = items;
	}

	public String getTitle() {
		return title;
	}

	public List<SubContainer> getItems() {
		// Returns a new empty list when none was set, so additions to it are lost.
		return items == null ? new ArrayList<>() : items;
	}

	public boolean isEnabled() {
		// Only the exact string "1" counts as enabled; null, "0", "true" or anything else reads as
		// disabled.
		return enabled != null && enabled.equals("1");
	}
}
