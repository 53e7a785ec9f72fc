/*
 * A country row of the address form: its name and id are fixed by the constructor, while the
 * selected flag and the state list are set later.
 */
package com.lorvilia.prestashop_app.model;

import java.util.ArrayList;

/**
 * A country of the address form, with its states when it has any.
 */
public class Country {
	private String name, id;
	/**
	 * Both flags are false until set.
	 */
	private boolean selected, containsStates;
	/**
	 * This stays null for a country without states.
	 */
	private ArrayList<State> states;

	public Country(String name, String id) {
		this.name = name;
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setContainsStates(boolean containsStates) {
		this.containsStates = containsStates;
	}

	public ArrayList<State> getStates() {
		return states;
	}

	/**
	 * The list is stored as given, not copied.
	 */
	public void setStates(ArrayList<State> states) {
		this.states = states;
	}
}
