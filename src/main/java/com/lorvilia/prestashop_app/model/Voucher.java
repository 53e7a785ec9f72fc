/*
 * Holds one voucher or order discount as five strings fixed at construction and never changed;
 * name, code and value are read back through getters.
 */
package com.lorvilia.prestashop_app.model;

/**
 * A voucher or an order discount: its name, code, quantity, value and description.
 */
public class Voucher {
	private String name, code, quantity, value, description;

	public Voucher(String name, String code, String quantity, String value, String description) {
		this.name = name;
		this.code = code;
		this.quantity = quantity;
		this.value = value;
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public String getValue() {
		return value;
	}
}
