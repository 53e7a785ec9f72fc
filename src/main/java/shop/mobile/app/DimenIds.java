package shop.mobile.app;

/**
 * Dimension ids share the 0x7f07 prefix, with low bits counting up from zero.
 */
public final class DimenIds {

  public static final int page_margin = 0x7f070000;
}
