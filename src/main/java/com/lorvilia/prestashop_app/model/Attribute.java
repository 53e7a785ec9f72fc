/*
 * A mutable bean filled through setters. Every field is null until set, and getCombinationCode
 * joins the group id with the picked value id.
 */
package com.lorvilia.prestashop_app.model;

import java.util.Map;

/**
 * One attribute group of a product (size, color, ...) with its values keyed by value id, and the
 * value the customer has picked.
 */
public class Attribute {
	/**
	 * How the values are shown: as text, as a texture image url, or as a color.
	 */
	public enum Types {VALUE, TEXTURE, COLOR}

	private String groupId, groupName, selectedValueId;
	private Types type;
	/**
	 * The map is stored as given, not copied, so later changes to it show here.
	 */
	private Map<String, String> values;

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public Types getType() {
		return type;
	}

	public void setType(Types type) {
		this.type = type;
	}

	public Map<String, String> getValues() {
		return values;
	}

	public void setValues(Map<String, String> values) {
		this.values = values;
	}

	/**
	 * This stays null until a value is picked.
	 */
	public String getSelectedValueId() {
		return selectedValueId;
	}

	public void setSelectedValueId(String selectedValueId) {
		this.selectedValueId = selectedValueId;
	}

	/**
	 * This group's part of a combination code: "groupId:selectedValueId".
	 */
	public String getCombinationCode() {
		// String concatenation turns null into the text "null": group "3" with value "12" gives
		// "3:12", but with no value picked it gives "3:null".
		return groupId + ":" + selectedValueId;
	}
}
