/*
 * Carries the form configuration as a mutable bean that the registration and profile screens read.
 * Every flag starts false, so a field whose flag is never set stays hidden, and a value never
 * marked required stays optional. The three choice maps and the customer details are stored as
 * given, so whoever fills the form and the screen that reads it share the same objects.
 */
package com.lorvilia.prestashop_app.model;

import java.util.LinkedHashMap;

/**
 * The configuration of the registration and profile forms: which fields show, which are
 * required, the consent text, the choice lists, and the customer's details when editing.
 */
public class CustomerForm {
	/**
	 * This stays null on the registration form.
	 */
	private CustomerDetails customerDetails;
	/**
	 * Eleven display flags, one per field or control on the form; each is false until its setter
	 * runs.
	 */
	private boolean displayDobField, displayOptinField, displayNewsletterField, displayNameField,
			displayGenderField, displayMapField, displayCustomerTypeField, displayBusinessField, displayMobileField,
			displayEmailField, displayOtpField;
	/**
	 * Each requirement flag is set independently of the matching display flag.
	 */
	private boolean otpVerificationRequired, mobileRequired, emailRequired;
	/**
	 * The HTML text of the consent check box.
	 */
	private String consentBox;
	/**
	 * Each map goes from id to name, in the order the server sent them.
	 */
	private LinkedHashMap<String, String> genders, customerTypes, countries;

	public CustomerDetails getCustomerDetails() {
		return customerDetails;
	}

	public void setCustomerDetails(CustomerDetails customerDetails) {
		this.customerDetails = customerDetails;
	}

	/**
	 * The map is stored as given, not copied.
	 */
	public void setGenders(LinkedHashMap<String, String> genders) {
		this.genders = genders;
	}

	/**
	 * Returns the stored map itself, so changes made through it change this form.
	 */
	public LinkedHashMap<String, String> getCustomerTypes() {
		return customerTypes;
	}

	public void setCustomerTypes(LinkedHashMap<String, String> customerTypes) {
		this.customerTypes = customerTypes;
	}

	/**
	 * Returns the stored map itself; it is null until setCountries runs.
	 */
	public LinkedHashMap<String, String> getCountries() {
		return countries;
	}

	public void setCountries(LinkedHashMap<String, String> countries) {
		this.countries = countries;
	}

	/**
	 * Null until setConsentBox runs.
	 */
	public String getConsentBox() {
		return consentBox;
	}

	public void setConsentBox(String consentBox) {
		this.consentBox = consentBox;
	}

	/**
	 * The date of birth field.
	 */
	public boolean isDisplayDobField() {
		return displayDobField;
	}

	public void setDisplayDobField(boolean displayDobField) {
		this.displayDobField = displayDobField;
	}

	/**
	 * The partner offers check box.
	 */
	public boolean isDisplayOptinField() {
		return displayOptinField;
	}

	public void setDisplayOptinField(boolean displayOptinField) {
		this.displayOptinField = displayOptinField;
	}

	/**
	 * The newsletter check box.
	 */
	public boolean isDisplayNewsletterField() {
		return displayNewsletterField;
	}

	public void setDisplayNewsletterField(boolean displayNewsletterField) {
		this.displayNewsletterField = displayNewsletterField;
	}

	/**
	 * The first and last name fields.
	 */
	public boolean isDisplayNameField() {
		return displayNameField;
	}

	public void setDisplayNameField(boolean displayNameField) {
		this.displayNameField = displayNameField;
	}

	/**
	 * The social title choice.
	 */
	public boolean isDisplayGenderField() {
		return displayGenderField;
	}

	public void setDisplayGenderField(boolean displayGenderField) {
		this.displayGenderField = displayGenderField;
	}

	/**
	 * The location map.
	 */
	public boolean isDisplayMapField() {
		return displayMapField;
	}

	public void setDisplayMapField(boolean displayMapField) {
		this.displayMapField = displayMapField;
	}

	/**
	 * The customer type choice, whose options come from getCustomerTypes.
	 */
	public boolean isDisplayCustomerTypeField() {
		return displayCustomerTypeField;
	}

	public void setDisplayCustomerTypeField(boolean displayCustomerTypeField) {
		this.displayCustomerTypeField = displayCustomerTypeField;
	}

	/**
	 * The business name field.
	 */
	public boolean isDisplayBusinessField() {
		return displayBusinessField;
	}

	public void setDisplayBusinessField(boolean displayBusinessField) {
		this.displayBusinessField = displayBusinessField;
	}

	/**
	 * The mobile number field; isMobileRequired tells whether it must be filled.
	 */
	public boolean isDisplayMobileField() {
		return displayMobileField;
	}

	public void setDisplayMobileField(boolean displayMobileField) {
		this.displayMobileField = displayMobileField;
	}

	/**
	 * The email field; isEmailRequired tells whether it must be filled.
	 */
	public boolean isDisplayEmailField() {
		return displayEmailField;
	}

	public void setDisplayEmailField(boolean displayEmailField) {
		this.displayEmailField = displayEmailField;
	}

	/**
	 * Whether OTP is offered at all.
	 */
	public boolean isDisplayOtpField() {
		return displayOtpField;
	}

	public void setDisplayOtpField(boolean displayOtpField) {
		this.displayOtpField = displayOtpField;
	}

	/**
	 * Whether the mobile number must be verified by OTP before the form is sent.
	 */
	public boolean isOtpVerificationRequired() {
		return otpVerificationRequired;
	}

	public void setOtpVerificationRequired(boolean otpVerificationRequired) {
		this.otpVerificationRequired = otpVerificationRequired;
	}

	public boolean isMobileRequired() {
		return mobileRequired;
	}

	public void setMobileRequired(boolean mobileRequired) {
		this.mobileRequired = mobileRequired;
	}

	public boolean isEmailRequired() {
		return emailRequired;
	}

	public void setEmailRequired(boolean emailRequired) {
		this.emailRequired = emailRequired;
	}
}
