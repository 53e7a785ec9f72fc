/*
 * Gives each plural string a fixed int id: the 0x7f10 prefix plus its alphabetical position, from
 * stock_remaining at 0 to wishlist_no_of_products at 4.
 */
package app.resources;

/**
 * Plurals ids share the 0x7f10 prefix, with low bits counting up from zero.
 */
public final class PluralIds {

  public static final int stock_remaining = 0x7f100000;

  public static final int tw__time_hours = 0x7f100001;

  public static final int tw__time_mins = 0x7f100002;

  public static final int tw__time_secs = 0x7f100003;

  public static final int wishlist_no_of_products = 0x7f100004;
}
