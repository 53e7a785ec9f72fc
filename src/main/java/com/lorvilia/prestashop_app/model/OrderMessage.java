/*
 * Holds one message of an order as three strings fixed at construction; with no setters, an
 * instance never changes once built.
 */
package com.lorvilia.prestashop_app.model;

/**
 * One order message: who wrote it, when, and its text.
 */
public class OrderMessage {
	private String from, date, comment;

	public OrderMessage(String from, String date, String comment) {
		this.from = from;
		this.date = date;
		this.comment = comment;
	}

	public String getFrom() {
		return from;
	}

	public String getDate() {
		return date;
	}

	public String getComment() {
		return comment;
	}
}
