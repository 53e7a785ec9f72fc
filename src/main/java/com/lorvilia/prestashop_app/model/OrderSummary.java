/*
 * Carries one row of the returns list as four strings, each filled by its own setter after the
 * no-argument constructor; any field never set reads back as null, so callers showing a row must
 * cope with missing values.
 */
package com.lorvilia.prestashop_app.model;

/**
 * One merchandise return of the customer's returns list.
 */
public class OrderSummary {
	private String returnId, reference, date, status;

	/**
	 * The id_order_return of the return.
	 */
	public String getReturnId() {
		return returnId;
	}

	public void setReturnId(String returnId) {
		this.returnId = returnId;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
