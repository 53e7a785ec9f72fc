/*
 * Holds the catalog's list of sections; the getter returns a new empty list, not null, when none
 * was set, and that list is not stored.
 */
package com.lorvilia.prestashop_app.model.data;

import java.util.ArrayList;
import java.util.List;

public class Catalog {
	private List<Section> sections;

	public void setFilter(String filter) {

	}

	public List<Section> getSections() {
		return sections == null ? new ArrayList<>() : sections;
	}

	public void setSections(List<Section> sections) {
		this.sections = sections;
	}
}
