/*
 * Holds one quantity limit as five strings, each set by its own setter after the no-argument
 * constructor; the fields that do not apply to the limit's kind stay null. maxQty and
 * currentCartQty are kept as text, so callers must parse them before comparing.
 */
package com.lorvilia.prestashop_app.model.productdetail;

/**
 * A limit on how many units may be ordered: for the whole product (maximum and message), or for
 * one combination (its id and name, the maximum and what the cart already holds).
 */
public class QuantityLimit {
	private String attributeId, attributeName, maxQty, maxQtyMessage, currentCartQty;

	public String getAttributeId() {
		return attributeId;
	}

	public void setAttributeId(String attributeId) {
		this.attributeId = attributeId;
	}

	public String getAttributeName() {
		return attributeName;
	}

	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}

	public String getMaxQty() {
		return maxQty;
	}

	public void setMaxQty(String maxQty) {
		this.maxQty = maxQty;
	}

	public String getMaxQtyMessage() {
		return maxQtyMessage;
	}

	public void setMaxQtyMessage(String maxQtyMessage) {
		this.maxQtyMessage = maxQtyMessage;
	}

	public String getCurrentCartQty() {
		return currentCartQty;
	}

	public void setCurrentCartQty(String currentCartQty) {
		this.currentCartQty = currentCartQty;
	}
}
