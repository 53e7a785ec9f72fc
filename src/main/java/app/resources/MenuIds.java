/*
 * Gives each menu a fixed int id: the 0x7f0e prefix plus the menu's alphabetical position, from
 * address_menu at 0 to returns_menu at 5.
 */
package app.resources;

/**
 * Menu ids share the 0x7f0e prefix, with low bits counting up from zero.
 */
public final class MenuIds {

  public static final int address_menu = 0x7f0e0000;

  public static final int bottom_bar_menu = 0x7f0e0001;

  public static final int drawer = 0x7f0e0002;

  public static final int home = 0x7f0e0003;

  public static final int order_menu = 0x7f0e0004;

  public static final int returns_menu = 0x7f0e0005;
}
