/*
 * Holds the profile form's values in a mutable bean: every string is null and both flags are false
 * until a setter runs.
 */
package com.lorvilia.prestashop_app.model;

import android.content.Context;

/**
 * The customer's personal details as the profile form shows them.
 */
public class CustomerDetails {
	private String firstName, lastName, email, businessName, mobile, genderId, birthday;
	/**
	 * Newsletter subscription and partner opt-in; both start false, so a value that is never set
	 * reads as not subscribed.
	 */
	private boolean newsletter, optin;

	/**
	 * The context is not kept.
	 */
	public CustomerDetails(Context context) {}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public boolean isNewsletter() {
		return newsletter;
	}

	public void setNewsletter(boolean newsletter) {
		this.newsletter = newsletter;
	}

	public boolean isOptin() {
		return optin;
	}

	public void setOptin(boolean optin) {
		this.optin = optin;
	}

	public String getBusinessName() {
		return businessName;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		// The number is kept as a string, so leading zeros and a plus sign are preserved.
		this.mobile = mobile;
	}

	public void setGenderId(String genderId) {
		this.genderId = genderId;
	}

	/**
	 * The birthday is formatted yyyy-MM-dd, or null when the customer gave none.
	 */
	public String getBirthday() {
		return birthday;
	}

	/**
	 * Store the date as yyyy-MM-dd, or null for none; the value is kept as given without a check.
	 */
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
}
