/*
 * Maps each color resource name to a fixed int id, with no methods, state or call order involved.
 * Each value is 0x7f060000 plus the field's position in name order, so subtracting 0x7f060000 from
 * an id gives its index in this list: 0x7f060020 minus the base is 0x20, entry 32, which is black.
 * Names cluster by prefix, including abc_, checkout_, com_facebook_, material_, mtrl_, tw__ and
 * wallet_, and each cluster takes a contiguous block of ids.
 */
package app.resources;

/**
 * Color resource ids. Every value shares the 0x7f06 prefix, and the low 16 bits run from 0x0000 to
 * 0x0128 with no gap or repeat, so the class holds 297 distinct ids. These are static final int
 * constants, so the compiler copies each value into every class that reads it. After any value
 * changes, every user must be rebuilt or it keeps the old number.
 */
public final class ColorIds {

  /**
   * Names appear in ascending character order, and values rise by one in that same order. Keeping
   * the two orders aligned makes a skipped or repeated value easy to spot.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 0x7f060000;

  /**
   * Where a _dark and _light pair has no other name sorting between them, dark comes first because
   * 'd' precedes 'l'. The light id is then the dark id plus one, 0x0000 then 0x0001 here.
   */
  public static final int abc_background_cache_hint_selector_material_light = 0x7f060001;

  public static final int abc_btn_colored_borderless_text_material = 0x7f060002;

  public static final int abc_btn_colored_text_material = 0x7f060003;

  public static final int abc_color_highlight_material = 0x7f060004;

  public static final int abc_hint_foreground_material_dark = 0x7f060005;

  public static final int abc_hint_foreground_material_light = 0x7f060006;

  /**
   * abc_input_method_navigation_guard has no dark or light variant, so it sits alone at 0x0007
   * between the hint pair and the primary-text names.
   */
  public static final int abc_input_method_navigation_guard = 0x7f060007;

  public static final int abc_primary_text_disable_only_material_dark = 0x7f060008;

  public static final int abc_primary_text_disable_only_material_light = 0x7f060009;

  /**
   * disable_only sorts before material because 'd' precedes 'm', so the two disable_only ids, 0x08
   * and 0x09, come before this one at 0x0a.
   */
  public static final int abc_primary_text_material_dark = 0x7f06000a;

  public static final int abc_primary_text_material_light = 0x7f06000b;

  /**
   * The bare name abc_search_url_text is a prefix of the next three names, so it sorts first at
   * 0x0c. The _normal, _pressed and _selected variants follow at 0x0d to 0x0f.
   */
  public static final int abc_search_url_text = 0x7f06000c;

  public static final int abc_search_url_text_normal = 0x7f06000d;

  public static final int abc_search_url_text_pressed = 0x7f06000e;

  public static final int abc_search_url_text_selected = 0x7f06000f;

  public static final int abc_secondary_text_material_dark = 0x7f060010;

  public static final int abc_secondary_text_material_light = 0x7f060011;

  public static final int abc_tint_btn_checkable = 0x7f060012;

  public static final int abc_tint_default = 0x7f060013;

  public static final int abc_tint_edittext = 0x7f060014;

  public static final int abc_tint_seek_thumb = 0x7f060015;

  public static final int abc_tint_spinner = 0x7f060016;

  /**
   * abc_tint_switch_track, at 0x17, is the last abc_ name. The abc_ block holds 24 ids, 0x00 to
   * 0x17, which is why the next name lands on entry 24.
   */
  public static final int abc_tint_switch_track = 0x7f060017;

  /**
   * accentColor sorts before accent_color because 'C' (0x43) comes before '_' (0x5F). The two
   * names are distinct ids: 0x7f060018 (entry 24) and 0x7f060019 (entry 25).
   */
  public static final int accentColor = 0x7f060018;

  public static final int accent_color = 0x7f060019;

  /**
   * accent_material_dark and accent_material_light come after accent_color because 'c' precedes
   * 'm'.
   */
  public static final int accent_material_dark = 0x7f06001a;

  public static final int accent_material_light = 0x7f06001b;

  public static final int background_floating_material_dark = 0x7f06001c;

  public static final int background_floating_material_light = 0x7f06001d;

  public static final int background_material_dark = 0x7f06001e;

  public static final int background_material_light = 0x7f06001f;

  public static final int black = 0x7f060020;

  /**
   * black_line follows black directly because a name that is a prefix of another always sorts
   * before it.
   */
  public static final int black_line = 0x7f060021;

  /**
   * The blue_, light_blue_, orange_, purple_ and teal_ families each define the same five names:
   * accent, dark_primary, light_primary, light_primary_with_alpha and primary. A member added to
   * one family needs its counterpart in the others to keep the sets matched.
   */
  public static final int blue_accent = 0x7f060022;

  /**
   * Inside each color family the five names sort accent, dark_primary, light_primary,
   * light_primary_with_alpha, primary, so primary is always the family's first id plus four: blue
   * runs 0x22 to 0x26 and orange runs 0xcb to 0xcf.
   */
  public static final int blue_dark_primary = 0x7f060023;

  public static final int blue_light_primary = 0x7f060024;

  public static final int blue_light_primary_with_alpha = 0x7f060025;

  public static final int blue_primary = 0x7f060026;

  /**
   * The six bright_foreground_ ids span 0x27 to 0x2c. The disabled and inverse pairs come before
   * the plain material pair because 'd' and 'i' precede 'm'.
   */
  public static final int bright_foreground_disabled_material_dark = 0x7f060027;

  public static final int bright_foreground_disabled_material_light = 0x7f060028;

  public static final int bright_foreground_inverse_material_dark = 0x7f060029;

  public static final int bright_foreground_inverse_material_light = 0x7f06002a;

  public static final int bright_foreground_material_dark = 0x7f06002b;

  public static final int bright_foreground_material_light = 0x7f06002c;

  /**
   * The four browser_actions_ ids, 0x2d to 0x30, have no dark or light split.
   */
  public static final int browser_actions_bg_grey = 0x7f06002d;

  public static final int browser_actions_divider_color = 0x7f06002e;

  public static final int browser_actions_text_color = 0x7f06002f;

  public static final int browser_actions_title_color = 0x7f060030;

  public static final int button_material_dark = 0x7f060031;

  public static final int button_material_light = 0x7f060032;

  /**
   * The cardview names put dark and light in the middle of the name, and the pair is still
   * adjacent at 0x33 and 0x34, followed by the two shadow ids.
   */
  public static final int cardview_dark_background = 0x7f060033;

  public static final int cardview_light_background = 0x7f060034;

  public static final int cardview_shadow_end_color = 0x7f060035;

  public static final int cardview_shadow_start_color = 0x7f060036;

  /**
   * Many checkout_ colors come in _dark and _light pairs, but not all. For example,
   * checkout_text_color has only a _dark partner, with no _light entry. A lookup that appends a
   * suffix cannot assume both variants exist.
   */
  public static final int checkout_amount_text_color_dark = 0x7f060037;

  public static final int checkout_amount_text_color_light = 0x7f060038;

  public static final int checkout_background_color_dark = 0x7f060039;

  public static final int checkout_background_color_light = 0x7f06003a;

  /**
   * checkout_button_background_color and its pressed form have neither a _dark nor a _light
   * variant.
   */
  public static final int checkout_button_background_color = 0x7f06003b;

  public static final int checkout_button_pressed_background_color = 0x7f06003c;

  public static final int checkout_button_text_color_dark = 0x7f06003d;

  public static final int checkout_button_text_color_light = 0x7f06003e;

  public static final int checkout_color = 0x7f06003f;

  public static final int checkout_color_accent = 0x7f060040;

  /**
   * checkout_edit_text_color_light has no _dark partner, the reverse of the checkout_text_color
   * case.
   */
  public static final int checkout_edit_text_color_light = 0x7f060041;

  public static final int checkout_edit_text_focus_color = 0x7f060042;

  public static final int checkout_edit_text_stroke_color = 0x7f060043;

  public static final int checkout_edit_text_stroke_error_color = 0x7f060044;

  public static final int checkout_header_background_color_dark = 0x7f060045;

  public static final int checkout_header_background_color_light = 0x7f060046;

  public static final int checkout_helper_text_color = 0x7f060047;

  public static final int checkout_list_disclosure_tint_color_dark = 0x7f060048;

  public static final int checkout_list_disclosure_tint_color_light = 0x7f060049;

  public static final int checkout_list_divider_color = 0x7f06004a;

  /**
   * checkout_list_divider_color_dark sits right after its base name, 0x4a then 0x4b, and has no
   * _light form.
   */
  public static final int checkout_list_divider_color_dark = 0x7f06004b;

  public static final int checkout_list_item_pressed_color = 0x7f06004c;

  public static final int checkout_list_item_selected_color = 0x7f06004d;

  public static final int checkout_list_mark_tint_color = 0x7f06004e;

  public static final int checkout_method_image_background_color = 0x7f06004f;

  public static final int checkout_section_background_color_dark = 0x7f060050;

  public static final int checkout_section_background_color_light = 0x7f060051;

  public static final int checkout_section_title_text_color_dark = 0x7f060052;

  public static final int checkout_section_title_text_color_light = 0x7f060053;

  public static final int checkout_text_color = 0x7f060054;

  public static final int checkout_text_color_dark = 0x7f060055;

  /**
   * Suffixes stack in name order here: checkout_text_color is 0x54, _dark is 0x55, _hint is 0x56
   * and _hint_dark is 0x57, since 'd' precedes 'h'.
   */
  public static final int checkout_text_color_hint = 0x7f060056;

  public static final int checkout_text_color_hint_dark = 0x7f060057;

  public static final int checkout_title_text_color_dark = 0x7f060058;

  /**
   * checkout_title_text_color_light, at 0x59, closes the checkout_ block of 35 ids, 0x37 to 0x59.
   */
  public static final int checkout_title_text_color_light = 0x7f060059;

  /**
   * The com_facebook_ entries run from 0x5a through 0x6d, which is twenty ids.
   */
  public static final int com_facebook_blue = 0x7f06005a;

  /**
   * The button background variants sort base, disabled, focused, focused_disabled, pressed,
   * selected. So focused_disabled, at 0x5e, sits between focused and pressed rather than next to
   * disabled.
   */
  public static final int com_facebook_button_background_color = 0x7f06005b;

  public static final int com_facebook_button_background_color_disabled = 0x7f06005c;

  public static final int com_facebook_button_background_color_focused = 0x7f06005d;

  public static final int com_facebook_button_background_color_focused_disabled = 0x7f06005e;

  public static final int com_facebook_button_background_color_pressed = 0x7f06005f;

  public static final int com_facebook_button_background_color_selected = 0x7f060060;

  public static final int com_facebook_button_border_color_focused = 0x7f060061;

  /**
   * login_background_color (0x62) precedes login_silver_background_color (0x63) because 'b'
   * precedes 's'.
   */
  public static final int com_facebook_button_login_background_color = 0x7f060062;

  public static final int com_facebook_button_login_silver_background_color = 0x7f060063;

  public static final int com_facebook_button_login_silver_background_color_pressed = 0x7f060064;

  public static final int com_facebook_button_send_background_color = 0x7f060065;

  public static final int com_facebook_button_send_background_color_pressed = 0x7f060066;

  public static final int com_facebook_button_text_color = 0x7f060067;

  public static final int com_facebook_device_auth_text = 0x7f060068;

  public static final int com_facebook_likeboxcountview_border_color = 0x7f060069;

  public static final int com_facebook_likeboxcountview_text_color = 0x7f06006a;

  public static final int com_facebook_likeview_text_color = 0x7f06006b;

  public static final int com_facebook_messenger_blue = 0x7f06006c;

  public static final int com_facebook_send_button_text_color = 0x7f06006d;

  /**
   * This sorts after the com_facebook_ entries and before the common_ entries because '_' (0x5F)
   * comes before 'm' (0x6D).
   */
  public static final int com_smart_login_code = 0x7f06006e;

  /**
   * The dark and light signin text groups each hold base, default, disabled, focused and pressed
   * entries. That gives ten ids, 0x6f through 0x78, followed by the tint at 0x79.
   */
  public static final int common_google_signin_btn_text_dark = 0x7f06006f;

  public static final int common_google_signin_btn_text_dark_default = 0x7f060070;

  public static final int common_google_signin_btn_text_dark_disabled = 0x7f060071;

  public static final int common_google_signin_btn_text_dark_focused = 0x7f060072;

  public static final int common_google_signin_btn_text_dark_pressed = 0x7f060073;

  public static final int common_google_signin_btn_text_light = 0x7f060074;

  public static final int common_google_signin_btn_text_light_default = 0x7f060075;

  public static final int common_google_signin_btn_text_light_disabled = 0x7f060076;

  public static final int common_google_signin_btn_text_light_focused = 0x7f060077;

  public static final int common_google_signin_btn_text_light_pressed = 0x7f060078;

  public static final int common_google_signin_btn_tint = 0x7f060079;

  /**
   * dark_grey (0x7a), grey (0x92), grey_ivory2 (0x93) and light_grey (0x9e) are spread out by
   * their first words. Shades whose names start with different words therefore do not take
   * neighbouring ids.
   */
  public static final int dark_grey = 0x7f06007a;

  public static final int design_bottom_navigation_shadow_color = 0x7f06007b;

  public static final int design_default_color_primary = 0x7f06007c;

  public static final int design_default_color_primary_dark = 0x7f06007d;

  public static final int design_error = 0x7f06007e;

  /**
   * The fab shadow colors run end 0x7f, mid 0x80, start 0x81, which is name order. Ascending ids
   * therefore give end, mid, start rather than start, mid, end.
   */
  public static final int design_fab_shadow_end_color = 0x7f06007f;

  public static final int design_fab_shadow_mid_color = 0x7f060080;

  public static final int design_fab_shadow_start_color = 0x7f060081;

  /**
   * The stroke names sort by their position word first, end before top, and then by inner before
   * outer, giving 0x82 to 0x85.
   */
  public static final int design_fab_stroke_end_inner_color = 0x7f060082;

  public static final int design_fab_stroke_end_outer_color = 0x7f060083;

  public static final int design_fab_stroke_top_inner_color = 0x7f060084;

  public static final int design_fab_stroke_top_outer_color = 0x7f060085;

  public static final int design_snackbar_background_color = 0x7f060086;

  public static final int design_tint_password_toggle = 0x7f060087;

  /**
   * The four dim_foreground_ ids, 0x88 to 0x8b, sort after the design_ names because 'e' precedes
   * 'i'.
   */
  public static final int dim_foreground_disabled_material_dark = 0x7f060088;

  public static final int dim_foreground_disabled_material_light = 0x7f060089;

  public static final int dim_foreground_material_dark = 0x7f06008a;

  public static final int dim_foreground_material_light = 0x7f06008b;

  public static final int drawer_scrim = 0x7f06008c;

  /**
   * error_color (0x8d) has no dark or light form of its own. error_color_material_dark and _light
   * are separate names that follow at 0x8e and 0x8f.
   */
  public static final int error_color = 0x7f06008d;

  public static final int error_color_material_dark = 0x7f06008e;

  public static final int error_color_material_light = 0x7f06008f;

  public static final int foreground_material_dark = 0x7f060090;

  public static final int foreground_material_light = 0x7f060091;

  public static final int grey = 0x7f060092;

  public static final int grey_ivory2 = 0x7f060093;

  public static final int highlighted_text_material_dark = 0x7f060094;

  public static final int highlighted_text_material_light = 0x7f060095;

  /**
   * ic_camera_tint_color_dark and _light form an adjacent pair, 0x96 and 0x97.
   */
  public static final int ic_camera_tint_color_dark = 0x7f060096;

  public static final int ic_camera_tint_color_light = 0x7f060097;

  public static final int ic_launcher_background = 0x7f060098;

  /**
   * The light_blue_ family, 0x99 to 0x9d, sorts after ic_launcher_background and before light_grey
   * because 'b' precedes 'g'.
   */
  public static final int light_blue_accent = 0x7f060099;

  public static final int light_blue_dark_primary = 0x7f06009a;

  public static final int light_blue_light_primary = 0x7f06009b;

  public static final int light_blue_light_primary_with_alpha = 0x7f06009c;

  public static final int light_blue_primary = 0x7f06009d;

  public static final int light_grey = 0x7f06009e;

  /**
   * light_primary_color and light_primary_color_with_alpha look like family members but belong to
   * none of the five families. They sit after light_grey, at 0x9f and 0xa0.
   */
  public static final int light_primary_color = 0x7f06009f;

  public static final int light_primary_color_with_alpha = 0x7f0600a0;

  /**
   * The material_ names sort as text, not by number. So material_grey_50 (0x7f0600a8) follows
   * material_grey_300 (0x7f0600a7).
   */
  public static final int material_blue_grey_800 = 0x7f0600a1;

  public static final int material_blue_grey_900 = 0x7f0600a2;

  public static final int material_blue_grey_950 = 0x7f0600a3;

  public static final int material_deep_teal_200 = 0x7f0600a4;

  public static final int material_deep_teal_500 = 0x7f0600a5;

  public static final int material_grey_100 = 0x7f0600a6;

  public static final int material_grey_300 = 0x7f0600a7;

  public static final int material_grey_50 = 0x7f0600a8;

  /**
   * material_grey_600, 800, 850 and 900 follow at 0xa9 to 0xac. The blue_grey and deep_teal names
   * come before all the grey names because 'b' and 'd' precede 'g'.
   */
  public static final int material_grey_600 = 0x7f0600a9;

  public static final int material_grey_800 = 0x7f0600aa;

  public static final int material_grey_850 = 0x7f0600ab;

  public static final int material_grey_900 = 0x7f0600ac;

  public static final int menu_selector = 0x7f0600ad;

  /**
   * The mtrl_ block spans 0xae to 0xc7, which is 26 ids. menu_selector, at 0xad, sits just before
   * it because 'e' precedes 't'.
   */
  public static final int mtrl_bottom_nav_colored_item_tint = 0x7f0600ae;

  public static final int mtrl_bottom_nav_item_tint = 0x7f0600af;

  public static final int mtrl_btn_bg_color_disabled = 0x7f0600b0;

  public static final int mtrl_btn_bg_color_selector = 0x7f0600b1;

  public static final int mtrl_btn_ripple_color = 0x7f0600b2;

  public static final int mtrl_btn_stroke_color_selector = 0x7f0600b3;

  public static final int mtrl_btn_text_btn_ripple_color = 0x7f0600b4;

  /**
   * mtrl_btn_text_color_disabled follows mtrl_btn_text_btn_ripple_color because 'b' precedes 'c'
   * after the shared text_ part.
   */
  public static final int mtrl_btn_text_color_disabled = 0x7f0600b5;

  public static final int mtrl_btn_text_color_selector = 0x7f0600b6;

  public static final int mtrl_btn_transparent_bg_color = 0x7f0600b7;

  public static final int mtrl_chip_background_color = 0x7f0600b8;

  public static final int mtrl_chip_close_icon_tint = 0x7f0600b9;

  public static final int mtrl_chip_ripple_color = 0x7f0600ba;

  public static final int mtrl_chip_text_color = 0x7f0600bb;

  public static final int mtrl_fab_ripple_color = 0x7f0600bc;

  public static final int mtrl_scrim_color = 0x7f0600bd;

  public static final int mtrl_tabs_colored_ripple_color = 0x7f0600be;

  public static final int mtrl_tabs_icon_color_selector = 0x7f0600bf;

  public static final int mtrl_tabs_icon_color_selector_colored = 0x7f0600c0;

  public static final int mtrl_tabs_legacy_text_color_selector = 0x7f0600c1;

  public static final int mtrl_tabs_ripple_color = 0x7f0600c2;

  public static final int mtrl_text_btn_text_color_selector = 0x7f0600c3;

  /**
   * mtrl_textinput_ follows mtrl_text_btn_ because '_' (0x5F) precedes 'i' (0x69). mtrl_tabs_
   * precedes both because 'a' precedes 'e'.
   */
  public static final int mtrl_textinput_default_box_stroke_color = 0x7f0600c4;

  public static final int mtrl_textinput_disabled_color = 0x7f0600c5;

  public static final int mtrl_textinput_filled_box_default_background_color = 0x7f0600c6;

  public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f0600c7;

  /**
   * The three notification_ ids, 0xc8 to 0xca, have no dark or light split.
   */
  public static final int notification_action_color_filter = 0x7f0600c8;

  public static final int notification_icon_bg_color = 0x7f0600c9;

  public static final int notification_material_background_media_default_color = 0x7f0600ca;

  public static final int orange_accent = 0x7f0600cb;

  public static final int orange_dark_primary = 0x7f0600cc;

  public static final int orange_light_primary = 0x7f0600cd;

  public static final int orange_light_primary_with_alpha = 0x7f0600ce;

  public static final int orange_primary = 0x7f0600cf;

  /**
   * pos_color_failure and pos_color_success are adjacent, 0xd0 and 0xd1, with failure first in
   * name order.
   */
  public static final int pos_color_failure = 0x7f0600d0;

  public static final int pos_color_success = 0x7f0600d1;

  /**
   * primary_color (0xd2) sorts before primary_dark_material_dark (0xd3) because 'c' precedes 'd',
   * and it belongs to none of the five families.
   */
  public static final int primary_color = 0x7f0600d2;

  public static final int primary_dark_material_dark = 0x7f0600d3;

  public static final int primary_dark_material_light = 0x7f0600d4;

  public static final int primary_material_dark = 0x7f0600d5;

  public static final int primary_material_light = 0x7f0600d6;

  /**
   * primary_text (0xd7) is a prefix of the four primary_text_ material names, so it precedes them;
   * they follow at 0xd8 to 0xdb.
   */
  public static final int primary_text = 0x7f0600d7;

  public static final int primary_text_default_material_dark = 0x7f0600d8;

  public static final int primary_text_default_material_light = 0x7f0600d9;

  public static final int primary_text_disabled_material_dark = 0x7f0600da;

  public static final int primary_text_disabled_material_light = 0x7f0600db;

  public static final int purple_accent = 0x7f0600dc;

  public static final int purple_dark_primary = 0x7f0600dd;

  public static final int purple_light_primary = 0x7f0600de;

  public static final int purple_light_primary_with_alpha = 0x7f0600df;

  public static final int purple_primary = 0x7f0600e0;

  /**
   * red_color (0xe1) precedes ribble_color because 'e' precedes 'i'.
   */
  public static final int red_color = 0x7f0600e1;

  /**
   * ribble_color (0x7f0600e2) and ripple_material_dark (0x7f0600e3) are separate ids.
   */
  public static final int ribble_color = 0x7f0600e2;

  public static final int ripple_material_dark = 0x7f0600e3;

  public static final int ripple_material_light = 0x7f0600e4;

  /**
   * secondary_ has no counterpart to primary_dark_material_ or primary_material_. A name built by
   * swapping primary for secondary may therefore have no id here.
   */
  public static final int secondary_color = 0x7f0600e5;

  public static final int secondary_text = 0x7f0600e6;

  public static final int secondary_text_default_material_dark = 0x7f0600e7;

  public static final int secondary_text_default_material_light = 0x7f0600e8;

  public static final int secondary_text_disabled_material_dark = 0x7f0600e9;

  public static final int secondary_text_disabled_material_light = 0x7f0600ea;

  /**
   * selected_sub_container (0xeb) and selected_tab_color (0xec) sit apart from sub_container
   * (0xee) and tab_color (0xf8), because the selected_ prefix decides their place.
   */
  public static final int selected_sub_container = 0x7f0600eb;

  public static final int selected_tab_color = 0x7f0600ec;

  public static final int shadow = 0x7f0600ed;

  public static final int sub_container = 0x7f0600ee;

  public static final int sub_container_bg = 0x7f0600ef;

  public static final int sub_text_color = 0x7f0600f0;

  /**
   * success_color (0xf1) follows sub_text_color (0xf0) because 'b' precedes 'c' in the third
   * letter.
   */
  public static final int success_color = 0x7f0600f1;

  /**
   * The six switch_thumb_ ids, 0xf2 to 0xf7, sort as disabled_material, material, normal_material,
   * each with dark before light.
   */
  public static final int switch_thumb_disabled_material_dark = 0x7f0600f2;

  public static final int switch_thumb_disabled_material_light = 0x7f0600f3;

  public static final int switch_thumb_material_dark = 0x7f0600f4;

  public static final int switch_thumb_material_light = 0x7f0600f5;

  public static final int switch_thumb_normal_material_dark = 0x7f0600f6;

  public static final int switch_thumb_normal_material_light = 0x7f0600f7;

  public static final int tab_color = 0x7f0600f8;

  public static final int teal_accent = 0x7f0600f9;

  public static final int teal_dark_primary = 0x7f0600fa;

  public static final int teal_light_primary = 0x7f0600fb;

  public static final int teal_light_primary_with_alpha = 0x7f0600fc;

  public static final int teal_primary = 0x7f0600fd;

  /**
   * text_yellow (0xfe) and yellow (0x128) are different names with different ids.
   */
  public static final int text_yellow = 0x7f0600fe;

  public static final int tooltip_background_dark = 0x7f0600ff;

  /**
   * tooltip_background_light is 0x7f060100: the entry moves from 0xff to 0x100, so from here on an
   * entry needs more than one byte.
   */
  public static final int tooltip_background_light = 0x7f060100;

  /**
   * transparent_black (0x101) sorts after the tooltip_ names because 'o' precedes 'r', and before
   * tw__ because 'r' precedes 'w'.
   */
  public static final int transparent_black = 0x7f060101;

  /**
   * The tw__ names use a double underscore and span 0x102 through 0x118, which is 23 ids.
   */
  public static final int tw__black_opacity_10 = 0x7f060102;

  public static final int tw__blue_default = 0x7f060103;

  public static final int tw__blue_pressed = 0x7f060104;

  /**
   * The tw__composer_ names run 0x105 to 0x10b, which is seven ids.
   */
  public static final int tw__composer_black = 0x7f060105;

  public static final int tw__composer_blue = 0x7f060106;

  public static final int tw__composer_blue_text = 0x7f060107;

  public static final int tw__composer_deep_gray = 0x7f060108;

  public static final int tw__composer_light_gray = 0x7f060109;

  public static final int tw__composer_red = 0x7f06010a;

  public static final int tw__composer_white = 0x7f06010b;

  public static final int tw__cta_border_color = 0x7f06010c;

  public static final int tw__cta_text_color = 0x7f06010d;

  public static final int tw__light_gray = 0x7f06010e;

  public static final int tw__seekbar_thumb_inner_color = 0x7f06010f;

  public static final int tw__seekbar_thumb_outer_color = 0x7f060110;

  public static final int tw__solid_white = 0x7f060111;

  /**
   * The tw__tweet_ names run 0x112 to 0x118, seven ids, and close the tw__ block.
   */
  public static final int tw__tweet_action_color = 0x7f060112;

  public static final int tw__tweet_action_dark_highlight_color = 0x7f060113;

  public static final int tw__tweet_action_light_highlight_color = 0x7f060114;

  public static final int tw__tweet_dark_container_bg_color = 0x7f060115;

  public static final int tw__tweet_dark_primary_text_color = 0x7f060116;

  public static final int tw__tweet_light_container_bg_color = 0x7f060117;

  public static final int tw__tweet_light_primary_text_color = 0x7f060118;

  /**
   * The wallet_ entries span 0x119 through 0x125, which is 13 ids.
   */
  public static final int wallet_bright_foreground_disabled_holo_light = 0x7f060119;

  /**
   * The wallet_ names mix holo_dark and holo_light endings, and not every dark name has a light
   * partner: wallet_dim_foreground_holo_dark (0x11d) has none.
   */
  public static final int wallet_bright_foreground_holo_dark = 0x7f06011a;

  public static final int wallet_bright_foreground_holo_light = 0x7f06011b;

  public static final int wallet_dim_foreground_disabled_holo_dark = 0x7f06011c;

  public static final int wallet_dim_foreground_holo_dark = 0x7f06011d;

  public static final int wallet_highlighted_text_holo_dark = 0x7f06011e;

  public static final int wallet_highlighted_text_holo_light = 0x7f06011f;

  public static final int wallet_hint_foreground_holo_dark = 0x7f060120;

  public static final int wallet_hint_foreground_holo_light = 0x7f060121;

  public static final int wallet_holo_blue_light = 0x7f060122;

  public static final int wallet_link_text_light = 0x7f060123;

  public static final int wallet_primary_text_holo_light = 0x7f060124;

  public static final int wallet_secondary_text_holo_dark = 0x7f060125;

  /**
   * white (0x126) and white_smoke (0x127) follow the wallet_ block because 'a' precedes 'h'.
   */
  public static final int white = 0x7f060126;

  public static final int white_smoke = 0x7f060127;

  /**
   * This is the highest value in the class, 0x7f060128, which is entry 296.
   */
  public static final int yellow = 0x7f060128;
}
