/*
 * Holds an order in a mutable bean that can be built in two ways. The seven-argument constructor
 * sets the list fields, and setters add the detail fields later. A return uses the empty
 * constructor and only the setters it needs, so every other field stays null.
 */
package com.lorvilia.prestashop_app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * An order, or a merchandise return shown as one. A return fills only reference, order date,
 * status and notes.
 */
public class Order {
	private String id, reference, orderDate, status, totalPaid, payment, invoiceNumber;
	/**
	 * These detail fields have setters only, so they stay null until the details are filled in.
	 */
	private String stateColor, carrierName, totalProducts, totalProductsWithTax, totalShipping, totalDiscounts;
	/**
	 * False by default, so an order whose flag is never set reads as not returnable.
	 */
	private boolean returnAllowed;
	private ArrayList<Product> products;
	private List<String> notes;

	/**
	 * Leaves every field null and returnAllowed false.
	 */
	public Order() {}

	/**
	 * status is the name of the order's current state.
	 */
	public Order(String id, String reference, String orderDate, String status, String totalPaid, String payment,
			String invoiceNumber) {
		this.id = id;
		this.reference = reference;
		this.orderDate = orderDate;
		this.status = status;
		this.totalPaid = totalPaid;
		this.payment = payment;
		this.invoiceNumber = invoiceNumber;
	}

	/**
	 * Set only by the seven-argument constructor, so a return built with the empty one has a null
	 * id.
	 */
	public String getId() {
		return id;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Like id and payment, this has no setter and comes only from the constructor.
	 */
	public String getTotalPaid() {
		return totalPaid;
	}

	public String getPayment() {
		return payment;
	}

	public String getStateColor() {
		return stateColor;
	}

	public void setStateColor(String stateColor) {
		this.stateColor = stateColor;
	}

	public boolean isReturnAllowed() {
		return returnAllowed;
	}

	public void setReturnAllowed(boolean returnAllowed) {
		this.returnAllowed = returnAllowed;
	}

	public String getCarrierName() {
		return carrierName;
	}

	public void setCarrierName(String carrierName) {
		this.carrierName = carrierName;
	}

	public String getTotalProducts() {
		return totalProducts;
	}

	public void setTotalProducts(String totalProducts) {
		this.totalProducts = totalProducts;
	}

	public void setTotalProductsWithTax(String totalProductsWithTax) {
		this.totalProductsWithTax = totalProductsWithTax;
	}

	public String getTotalShipping() {
		return totalShipping;
	}

	public void setTotalShipping(String totalShipping) {
		this.totalShipping = totalShipping;
	}

	public String getTotalDiscounts() {
		return totalDiscounts;
	}

	public void setTotalDiscounts(String totalDiscounts) {
		this.totalDiscounts = totalDiscounts;
	}

	/**
	 * This stays null until setProducts is called.
	 */
	public ArrayList<Product> getProducts() {
		return products;
	}

	/**
	 * The list is stored as given, not copied.
	 */
	public void setProducts(ArrayList<Product> products) {
		this.products = products;
	}

	public List<String> getNotes() {
		return notes;
	}

	/**
	 * Notes are kept as given and stay null until set.
	 */
	public void setNotes(List<String> notes) {
		this.notes = notes;
	}
}
