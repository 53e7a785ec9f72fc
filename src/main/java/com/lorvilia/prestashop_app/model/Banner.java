/*
 * Describes one banner: the image and page type are fixed at construction, while the target and
 * its name are set later through setters.
 */
package com.lorvilia.prestashop_app.model;

/**
 * A home banner or slide. The page is the target type ("product", "category", "custom_link" or
 * "custom_url"); the target is the product or category id, or the url.
 */
public class Banner {
	/**
	 * Both are fixed once the banner is constructed; they have no setters.
	 */
	private String imageUrl, page;
	/**
	 * Both stay null until set, as for a page type with no target.
	 */
	private String target, targetName;

	public Banner(String imageUrl, String page) {
		this.imageUrl = imageUrl;
		this.page = page;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getPage() {
		return page;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	/**
	 * The name of the target product or category.
	 */
	public String getTargetName() {
		return targetName;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}
}
