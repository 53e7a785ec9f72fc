/*
 * Holds an address as fifteen strings set once by the constructor. There are no setters, so an
 * edited address means a new object, and only some of the fields have getters.
 */
package com.lorvilia.prestashop_app.model;

import java.io.Serializable;

/**
 * A customer address. It is Serializable so it can travel in a fragment's arguments. State and
 * country hold names, not ids.
 */
public class Address implements Serializable {
	private String id, alias, firstName, lastName, company, address1, address2, city, state, postcode, country,
			phone, phoneMobile, other, idCountry;

	/**
	 * Every parameter is a String, so arguments in the wrong order still compile. Keep this order:
	 * id, alias, first and last name, company, two address lines, city, state, postcode, country,
	 * phone, mobile phone, other, country id.
	 */
	public Address(String id, String alias, String firstName, String lastName, String company, String address1,
			String address2, String city, String state, String postcode, String country, String phone,
			String phoneMobile, String other, String idCountry) {
		this.id = id;
		this.alias = alias;
		this.firstName = firstName;
		this.lastName = lastName;
		this.company = company;
		this.address1 = address1;
		this.address2 = address2;
		this.city = city;
		this.state = state;
		this.postcode = postcode;
		this.country = country;
		this.phone = phone;
		this.phoneMobile = phoneMobile;
		this.other = other;
		this.idCountry = idCountry;
	}

	public String getId() {
		return id;
	}

	public String getAlias() {
		return alias;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getAddress1() {
		return address1;
	}

	public String getCity() {
		return city;
	}

	public String getPostcode() {
		return postcode;
	}

	/**
	 * The matching country id is the constructor's last argument.
	 */
	public String getCountry() {
		return country;
	}

	public String getPhone() {
		return phone;
	}
}
