/*
 * Lists drawable ids as int constants: a name-ordered run of 21 ids from 0x00 to 0x14, then a
 * separate run of four ids starting at 0x40.
 */
package app.resources;

/**
 * Drawable ids share the 0x7f08 prefix, with low bits counting up from zero.
 */
public final class DrawableIds {

  public static final int circular_grey_stroke_white_filled = 0x7f080000;

  public static final int dot_icon_focused = 0x7f080001;

  public static final int dot_icon_unfocused = 0x7f080002;

  public static final int ic_arrow_back_black_24dp = 0x7f080003;

  public static final int ic_arrow_drop_down_black_24dp = 0x7f080004;

  public static final int ic_arrow_drop_up_black_24dp = 0x7f080005;

  public static final int ic_fp_40px = 0x7f080006;

  /**
   * The order_review, payment and shipping icons each have an _activated partner, declared at 0x40
   * to 0x42.
   */
  public static final int ic_vector_order_review_deactivated = 0x7f080007;

  public static final int ic_vector_payment_deactivated = 0x7f080008;

  public static final int ic_vector_profile_accent_color = 0x7f080009;

  public static final int ic_vector_shipping_deactivated = 0x7f08000a;

  public static final int ic_vector_wishlist = 0x7f08000b;

  public static final int ic_vector_wishlist_added = 0x7f08000c;

  public static final int line = 0x7f08000d;

  public static final int nonselecteditem_dot = 0x7f08000e;

  public static final int placeholder = 0x7f08000f;

  public static final int product_attribute_layered_drawable = 0x7f080010;

  public static final int product_attributes_radio = 0x7f080011;

  public static final int rect_stroke_accent = 0x7f080012;

  public static final int rect_stroke_grey = 0x7f080013;

  public static final int selecteditem_dot = 0x7f080014;

  /**
   * The value jumps from 0x14 to 0x40, and these four do not follow name order. Each is the
   * _activated partner of a _deactivated icon or of line, so a view that switches state needs both
   * ids of its pair.
   */
  public static final int ic_vector_shipping_activated = 0x7f080040;

  public static final int ic_vector_order_review_activated = 0x7f080041;

  public static final int ic_vector_payment_activated = 0x7f080042;

  public static final int line_activated = 0x7f080043;
}
