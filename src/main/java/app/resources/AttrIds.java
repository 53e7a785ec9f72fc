package app.resources;

/**
 * Theme attribute ids, resolved against the current theme, share the 0x7f01 prefix, with low bits counting up
 * from zero.
 */
public final class AttrIds {

  public static final int colorPrimary = 0x7f010000;

  public static final int primaryLight = 0x7f010001;

  public static final int primaryLightWithAlpha = 0x7f010002;
}
