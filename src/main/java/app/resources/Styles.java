/*
 * Gives each style a fixed int id: the 0x7f13 prefix plus its alphabetical position.
 * AlertDialogTheme is 0, and the five AppTheme colour variants take 1 to 5.
 */
package app.resources;

/**
 * Style ids share the 0x7f13 prefix, with low bits counting up from zero.
 */
public final class Styles {

  public static final int AlertDialogTheme = 0x7f130000;

  public static final int AppTheme_blue_orange = 0x7f130001;

  public static final int AppTheme_light_blue_red = 0x7f130002;

  public static final int AppTheme_orange_teal = 0x7f130003;

  public static final int AppTheme_purple_pink = 0x7f130004;

  public static final int AppTheme_teal_red = 0x7f130005;
}
