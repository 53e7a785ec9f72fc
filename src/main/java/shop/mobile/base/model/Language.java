/*
 * All three strings are set only by the constructor, and the class exposes none of them.
 */
package shop.mobile.base.model;

/**
 * A shop language: its name, id_lang and iso code.
 */
public class Language {
	private String name, id, isoCode;

	public Language(String name, String id, String isoCode) {
		this.name = name;
		this.id = id;
		this.isoCode = isoCode;
	}
}
