/*
 * Pairs a state's display name with its id; both are fixed at construction and never change.
 */
package com.lorvilia.prestashop_app.model;

/**
 * A state of a country.
 */
public class State {
	private String name, id;

	public State(String name, String id) {
		this.name = name;
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}
}
