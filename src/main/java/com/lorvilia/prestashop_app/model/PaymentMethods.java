/*
 * Describes one payment method offered at checkout. The constructor fixes its name, order state id
 * and display name. The online-payment settings (bank id, extra text, urls, live flag and allowed
 * types) are filled afterwards through setters, only for methods that have them. Until then they
 * stay null, and callers read the urls and flags back when starting a payment.
 */
package com.lorvilia.prestashop_app.model;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * One payment method offered at checkout, with the settings of its online payment when it has
 * one.
 */
public class PaymentMethods {
	private String name, orderState, displayName;
	/**
	 * All null until their setters run; nothing here checks or parses them, so a url or live value
	 * is stored exactly as given.
	 */
	private String idBank, additionalInformation, redirectUrl, checkoutIdUrl, validatePaymentUrl, live;
	private Set<String> allowedTypes;

	/**
	 * orderState is the id of the order state an order paid this way gets.
	 */
	public PaymentMethods(String name, String orderState, String displayName) {
		this.name = name;
		this.orderState = orderState;
		this.displayName = displayName;
	}

	public String getName() {
		return name;
	}

	public String getOrderState() {
		return orderState;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setIdBank(String idBank) {
		this.idBank = idBank;
	}

	public String getAdditionalInformation() {
		return additionalInformation;
	}

	public void setAdditionalInformation(String additionalInformation) {
		this.additionalInformation = additionalInformation;
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

	public String getCheckoutIdUrl() {
		return checkoutIdUrl;
	}

	public void setCheckoutIdUrl(String checkoutIdUrl) {
		this.checkoutIdUrl = checkoutIdUrl;
	}

	public String getValidatePaymentUrl() {
		return validatePaymentUrl;
	}

	public void setValidatePaymentUrl(String validatePaymentUrl) {
		this.validatePaymentUrl = validatePaymentUrl;
	}

	/**
	 * "1" means live mode, anything else test mode.
	 */
	public String getLive() {
		return live;
	}

	public void setLive(String live) {
		this.live = live;
	}

	/**
	 * When allowedTypes is unset, this returns a new empty set, so adding to it changes nothing
	 * stored.
	 */
	public Set<String> getAllowedTypes() {
		return allowedTypes == null ? new LinkedHashSet<>() : allowedTypes;
	}

	/**
	 * Stores the caller's set itself rather than a copy, so later changes the caller makes to that
	 * set show through getAllowedTypes, and adding to the returned set then does change what is
	 * stored.
	 */
	public void setAllowedTypes(Set<String> allowedTypes) {
		this.allowedTypes = allowedTypes;
	}
}
