/*
 * Holds two array ids, numbered in name order: category_colors, then priority.
 */
package app.resources;

/**
 * Array ids share the 0x7f03 prefix, with low bits counting up from zero.
 */
public final class ArrayIds {

  public static final int category_colors = 0x7f030000;

  public static final int priority = 0x7f030001;
}
