/*
 * Holds one review's author name, title, text, date and grade, each set by its own setter after
 * the no-argument constructor; text fields never set read back as null and the grade as 0.
 */
package com.lorvilia.prestashop_app.model;

/**
 * One product review.
 */
public class Review {
	/**
	 * dateAdd is kept as the text it was set with; nothing here parses or formats it.
	 */
	private String customerName, content, title, dateAdd;
	/**
	 * The grade out of 5.
	 */
	private float grade;

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public float getGrade() {
		return grade;
	}

	public void setGrade(float grade) {
		this.grade = grade;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDateAdd() {
		return dateAdd;
	}

	public void setDateAdd(String dateAdd) {
		this.dateAdd = dateAdd;
	}
}
