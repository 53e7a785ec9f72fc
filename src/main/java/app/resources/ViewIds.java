/*
 * Holds a flat table of named int constants and nothing else: no methods, no state that changes,
 * and no order of calls to respect. Every value is a compile-time constant, so the Java compiler
 * copies it into each class that reads it, and a changed value only reaches callers that are
 * recompiled. Values rise strictly from the first declaration to the last, and some numbers in
 * that span are skipped. Names up to write_review are sorted by character code, with capitals
 * before lower case. The short block after write_review carries on the numbering but not the name
 * order.
 */
package app.resources;

/**
 * Declared final so it cannot be subclassed, and every member is static, so code reads the values
 * through the class name and never needs an instance. Each field is a constant expression of type
 * int, so each can serve as a case label in a switch. Because no value repeats, any mix of these
 * constants can share one switch without two labels clashing.
 */
public final class ViewIds {
  /**
   * Lowest value in the table. The last declaration sits 940 above it, so the 866 constants spread
   * over 941 consecutive numbers, and 75 numbers in that span belong to no name here. Finding a
   * name for a number therefore needs an exact match rather than a range check. A new entry has to
   * avoid every existing value for the constants to stay usable together in one switch.
   */
  public static final int ALT = 2131361792;

  /**
   * The all-capital names ALT, CTRL, FUNCTION, META, SHIFT and SYM do not form one unbroken run.
   * Names are ordered by character code, so Customizations_button lands between CTRL and FUNCTION,
   * since T (84) sorts below u (117). As a result FUNCTION is two above CTRL rather than one.
   */
  public static final int CTRL = 2131361793;

  public static final int Customizations_button = 2131361794;

  public static final int FUNCTION = 2131361795;

  /**
   * Distinct from the lower-case fname further down, which differs only in the case of its first
   * letter. Java treats the two spellings as separate fields, and fname is 352 higher. Choosing
   * the wrong one still compiles but yields another number.
   */
  public static final int Fname = 2131361796;

  public static final int Indicator = 2131361797;

  /**
   * LName, Lname and the lower-case lname below are three separate constants. LName comes first
   * because N (78) sorts below n (110). lname is 437 above Lname, so a mistyped capital selects a
   * different value without any compile error.
   */
  public static final int LName = 2131361798;

  public static final int Lname = 2131361799;

  public static final int META = 2131361800;

  public static final int QuantityLayout = 2131361801;

  /**
   * Sorts ahead of Request_RMA because capital R has code 82 and the underscore 95. That is why
   * these two similar names sit next to each other with consecutive values, the one with the
   * underscore being one higher.
   */
  public static final int RequestRMAButton = 2131361802;

  public static final int Request_RMA = 2131361803;

  public static final int SHIFT = 2131361804;

  public static final int SYM = 2131361805;

  /**
   * First name that begins with a lower-case letter. Every name starting with a capital lies above
   * it in the file and below it in value, because the character codes for A to Z are all smaller
   * than those for a to z.
   */
  public static final int about_us = 2131361806;

  public static final int accept_pin_text_view = 2131361807;

  public static final int accessibility_action_clickable_span = 2131361808;

  /**
   * One of 32 constants suffixed 0 to 31 that fill 32 consecutive values, from here through the _9
   * entry. They follow string order, not numeric order, so the suffix is not an offset: adding 2
   * to this value gives the _10 constant, not _2, and adding 31 gives _9. The n-th of these cannot
   * be computed arithmetically from this one; it has to be named directly.
   */
  public static final int accessibility_custom_action_0 = 2131361809;

  public static final int accessibility_custom_action_1 = 2131361810;

  /**
   * Directly follows _1 in value because the text 10 sorts between 1 and 2. The ten entries _10 to
   * _19 take the next ten numbers in a row.
   */
  public static final int accessibility_custom_action_10 = 2131361811;

  public static final int accessibility_custom_action_11 = 2131361812;

  public static final int accessibility_custom_action_12 = 2131361813;

  public static final int accessibility_custom_action_13 = 2131361814;

  public static final int accessibility_custom_action_14 = 2131361815;

  public static final int accessibility_custom_action_15 = 2131361816;

  public static final int accessibility_custom_action_16 = 2131361817;

  public static final int accessibility_custom_action_17 = 2131361818;

  public static final int accessibility_custom_action_18 = 2131361819;

  public static final int accessibility_custom_action_19 = 2131361820;

  /**
   * Reached only after _1 and the whole _10 to _19 run, so _2 lies 12 above _0. The same pattern
   * puts _3 right after _29, and _4 right after _31.
   */
  public static final int accessibility_custom_action_2 = 2131361821;

  public static final int accessibility_custom_action_20 = 2131361822;

  public static final int accessibility_custom_action_21 = 2131361823;

  public static final int accessibility_custom_action_22 = 2131361824;

  public static final int accessibility_custom_action_23 = 2131361825;

  public static final int accessibility_custom_action_24 = 2131361826;

  public static final int accessibility_custom_action_25 = 2131361827;

  public static final int accessibility_custom_action_26 = 2131361828;

  public static final int accessibility_custom_action_27 = 2131361829;

  public static final int accessibility_custom_action_28 = 2131361830;

  public static final int accessibility_custom_action_29 = 2131361831;

  public static final int accessibility_custom_action_3 = 2131361832;

  public static final int accessibility_custom_action_30 = 2131361833;

  public static final int accessibility_custom_action_31 = 2131361834;

  public static final int accessibility_custom_action_4 = 2131361835;

  public static final int accessibility_custom_action_5 = 2131361836;

  public static final int accessibility_custom_action_6 = 2131361837;

  public static final int accessibility_custom_action_7 = 2131361838;

  public static final int accessibility_custom_action_8 = 2131361839;

  /**
   * Closes the suffixed run at 31 above _0, while _31 itself is only 25 above _0. This again shows
   * that value order follows the spelled suffix rather than its number.
   */
  public static final int accessibility_custom_action_9 = 2131361840;

  public static final int account = 2131361841;

  /**
   * action0 comes before action_bar because the digit 0 (code 48) sorts below the underscore (95).
   * The same rule places every name directly before the longer names that extend it, such as add
   * before add_invoice_address.
   */
  public static final int action0 = 2131361842;

  public static final int action_bar = 2131361843;

  public static final int action_bar_activity_content = 2131361844;

  public static final int action_bar_container = 2131361845;

  public static final int action_bar_root = 2131361846;

  public static final int action_bar_spinner = 2131361847;

  public static final int action_bar_subtitle = 2131361848;

  public static final int action_bar_title = 2131361849;

  public static final int action_camera = 2131361850;

  public static final int action_cart = 2131361851;

  public static final int action_container = 2131361852;

  public static final int action_context_bar = 2131361853;

  public static final int action_divider = 2131361854;

  public static final int action_image = 2131361855;

  public static final int action_menu_divider = 2131361856;

  public static final int action_menu_presenter = 2131361857;

  public static final int action_mode_bar = 2131361858;

  public static final int action_mode_bar_stub = 2131361859;

  public static final int action_mode_close_button = 2131361860;

  public static final int action_text = 2131361861;

  public static final int actions = 2131361862;

  public static final int activity_chooser_view_content = 2131361863;

  public static final int add = 2131361864;

  public static final int add_invoice_address = 2131361865;

  public static final int add_message_layout = 2131361866;

  public static final int add_new_Address_button = 2131361867;

  public static final int add_voucher_layout = 2131361868;

  public static final int address = 2131361869;

  public static final int address_continue = 2131361870;

  public static final int address_delivery = 2131361871;

  public static final int address_form_layout = 2131361872;

  public static final int address_layout = 2131361873;

  public static final int address_main = 2131361874;

  public static final int address_shipping = 2131361875;

  public static final int adjust_height = 2131361876;

  public static final int adjust_width = 2131361877;

  public static final int adminChatList = 2131361878;

  public static final int agreement_checkbox = 2131361879;

  public static final int agreement_image = 2131361880;

  public static final int agreement_link = 2131361881;

  public static final int agreement_text = 2131361882;

  public static final int agreement_view = 2131361883;

  /**
   * The number right after this one has no name in this class, so always is two above alertTitle.
   * Skipped numbers like this recur throughout the table. Counting declarations therefore does not
   * give a value, and a value inside the range does not prove that a constant exists for it.
   */
  public static final int alertTitle = 2131361884;

  public static final int always = 2131361886;

  public static final int android_pay = 2131361887;

  public static final int android_pay_dark = 2131361888;

  public static final int android_pay_light = 2131361889;

  public static final int android_pay_light_with_border = 2131361890;

  public static final int apply_button = 2131361891;

  public static final int apply_voucher = 2131361892;

  public static final int async = 2131361893;

  public static final int attach = 2131361894;

  public static final int attachUploadFile = 2131361895;

  public static final int attachment_recycler_view = 2131361896;

  public static final int attr_name = 2131361897;

  public static final int attributes_layout = 2131361898;

  public static final int auto = 2131361899;

  public static final int automatic = 2131361900;

  public static final int back_button = 2131361901;

  public static final int back_to_top = 2131361902;

  /**
   * The four names from back_to_top to baseline spread over seven consecutive numbers, and three
   * of those numbers carry no name here.
   */
  public static final int bank_names_list = 2131361904;

  public static final int banner_pager = 2131361905;

  public static final int baseline = 2131361908;

  public static final int become_seller = 2131361909;

  public static final int beginning = 2131361910;

  public static final int bic_bankcode = 2131361911;

  public static final int bic_bankcode_helper = 2131361912;

  public static final int bic_bankcode_text_input_layout = 2131361913;

  public static final int blocking = 2131361914;

  public static final int book_now = 2131361915;

  public static final int border_line = 2131361916;

  public static final int bottom = 2131361917;

  public static final int bottomBar = 2131361918;

  public static final int bottom_buttons = 2131361919;

  public static final int bottom_separator = 2131361920;

  public static final int box_count = 2131361921;

  public static final int brand_logo = 2131361922;

  public static final int brand_title = 2131361923;

  public static final int browser_actions_header_text = 2131361924;

  public static final int browser_actions_menu_item_icon = 2131361925;

  public static final int browser_actions_menu_item_text = 2131361926;

  public static final int browser_actions_menu_items = 2131361927;

  public static final int browser_actions_menu_view = 2131361928;

  public static final int btnLayout = 2131361929;

  public static final int business_name = 2131361931;

  public static final int business_name_layout = 2131361932;

  public static final int button = 2131361933;

  public static final int button1 = 2131361934;

  /**
   * Two above button1, although its name sorts directly after button1. The number between them has
   * no constant in this class.
   */
  public static final int buttonPanel = 2131361936;

  public static final int button_one = 2131361937;

  public static final int buyButton = 2131361938;

  public static final int buy_now = 2131361939;

  public static final int buy_with = 2131361940;

  public static final int buy_with_google = 2131361941;

  public static final int call_to_action_view = 2131361942;

  public static final int cancel = 2131361943;

  public static final int cancel_action = 2131361944;

  public static final int cancel_button = 2131361945;

  public static final int card = 2131361946;

  public static final int card_brand_logo = 2131361947;

  public static final int card_brand_selection_layout = 2131361948;

  public static final int card_description = 2131361949;

  public static final int card_layout = 2131361950;

  public static final int card_view = 2131361951;

  public static final int cardview = 2131361952;

  public static final int cart_buttons = 2131361953;

  public static final int cart_products = 2131361954;

  public static final int cart_total = 2131361955;

  public static final int categories = 2131361956;

  public static final int category_image = 2131361957;

  public static final int category_item_list = 2131361958;

  public static final int category_menu = 2131361959;

  public static final int category_name = 2131361960;

  public static final int category_progressbar = 2131361961;

  public static final int category_view_pager = 2131361962;

  public static final int center = 2131361963;

  /**
   * Three numbers between center and chat have no constant here, and one more sits before
   * checkBox. chat therefore cannot be reached by adding a fixed step to center.
   */
  public static final int chat = 2131361967;

  /**
   * checkBox and checkbox differ only in the case of one letter and are one apart in value,
   * because capital B (66) sorts before lower-case b (98). A reference that drops or adds the
   * capital still compiles but points at the neighbouring number.
   */
  public static final int checkBox = 2131361969;

  public static final int checkbox = 2131361970;

  public static final int checked = 2131361971;

  public static final int checkedTextView1 = 2131361972;

  public static final int checkedTextView2 = 2131361973;

  public static final int checkout_address = 2131361974;

  public static final int checkout_btn = 2131361975;

  public static final int checkout_order = 2131361976;

  public static final int checkout_payment = 2131361977;

  public static final int checkout_shipping = 2131361978;

  public static final int checkout_webview = 2131361979;

  public static final int choose = 2131361980;

  public static final int chronometer = 2131361981;

  /**
   * One number is skipped before classic and two more before close_button. As a result,
   * close_button sits five above chronometer while only classic lies between them by name.
   */
  public static final int classic = 2131361983;

  public static final int close_button = 2131361986;

  public static final int cms = 2131361987;

  public static final int collapseActionView = 2131361988;

  public static final int collapsing_toolbar = 2131361989;

  public static final int collection_rv = 2131361990;

  public static final int column = 2131361991;

  public static final int column_reverse = 2131361992;

  /**
   * The ten names that begin with com_ followed by the same segment take ten consecutive values.
   * combination_unavialable comes after them because the underscore (95) sorts below b (98).
   */
  public static final int com_facebook_body_frame = 2131361993;

  public static final int com_facebook_button_xout = 2131361994;

  public static final int com_facebook_device_auth_instructions = 2131361995;

  public static final int com_facebook_fragment_container = 2131361996;

  public static final int com_facebook_login_fragment_progress_bar = 2131361997;

  public static final int com_facebook_smart_instructions_0 = 2131361998;

  public static final int com_facebook_smart_instructions_or = 2131361999;

  public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131362000;

  public static final int com_facebook_tooltip_bubble_view_text_body = 2131362001;

  public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131362002;

  public static final int combination_unavialable = 2131362003;

  public static final int combine_max_qty_layout = 2131362004;

  public static final int comment = 2131362005;

  public static final int confirm_password_edit_text = 2131362006;

  public static final int confirm_password_input_layout = 2131362007;

  public static final int confirm_pswd = 2131362008;

  public static final int confirmation_code = 2131362009;

  public static final int connect_checkout_insert_payment_data_footer = 2131362010;

  public static final int connect_checkout_insert_payment_data_header = 2131362011;

  public static final int connect_checkout_transaction_execute_hint = 2131362012;

  public static final int connect_checkout_transaction_execute_indicator = 2131362013;

  public static final int consentBox = 2131362014;

  public static final int contact = 2131362015;

  public static final int contact_seller = 2131362016;

  public static final int container = 2131362017;

  public static final int content = 2131362018;

  public static final int contentPanel = 2131362019;

  public static final int content_container = 2131362020;

  public static final int content_frame = 2131362021;

  public static final int content_viewpager = 2131362022;

  public static final int continue_shopping_button = 2131362023;

  public static final int control = 2131362024;

  public static final int coordinator = 2131362025;

  public static final int country_code_and_phone_number = 2131362027;

  public static final int country_code_input_layout = 2131362028;

  public static final int country_layout = 2131362029;

  public static final int country_list = 2131362030;

  public static final int country_spinner = 2131362031;

  public static final int country_title = 2131362032;

  public static final int credit_slips = 2131362033;

  public static final int current_location = 2131362034;

  public static final int cust_service = 2131362035;

  public static final int custom = 2131362036;

  public static final int customPanel = 2131362037;

  /**
   * Four numbers after customPanel are skipped, so customer_type_layout is five above it even
   * though it is the next name in the file.
   */
  public static final int customer_type_layout = 2131362042;

  public static final int customer_type_spinner = 2131362043;

  public static final int customer_type_title = 2131362044;

  public static final int customization = 2131362045;

  public static final int customizations_view = 2131362046;

  public static final int customize_picture = 2131362047;

  public static final int customize_quantity_edittext = 2131362048;

  public static final int customize_text = 2131362049;

  public static final int cvv_input_layout = 2131362050;

  public static final int dark = 2131362051;

  public static final int dashboard = 2131362052;

  public static final int data = 2131362053;

  public static final int dataBinding = 2131362054;

  public static final int dataView = 2131362055;

  public static final int data_layout = 2131362056;

  public static final int data_scroll_layout = 2131362057;

  public static final int date_editText = 2131362058;

  public static final int decor_content_parent = 2131362059;

  public static final int default_activity_button = 2131362060;

  public static final int default_product_list = 2131362061;

  public static final int delete = 2131362062;

  public static final int deleteBtn = 2131362063;

  public static final int deleteCustomizationBtn = 2131362064;

  public static final int delivery_main = 2131362065;

  public static final int desc = 2131362066;

  public static final int desc_data = 2131362067;

  public static final int desc_pic = 2131362068;

  public static final int description = 2131362069;

  public static final int description_container = 2131362070;

  public static final int design_bottom_sheet = 2131362071;

  public static final int design_menu_item_action_area = 2131362072;

  public static final int design_menu_item_action_area_stub = 2131362073;

  public static final int design_menu_item_text = 2131362074;

  public static final int design_navigation_view = 2131362075;

  public static final int details = 2131362076;

  public static final int dialog_button = 2131362077;

  public static final int differentAddress = 2131362078;

  /**
   * differentAddress, dir_path and disableHome are each two apart. Here consecutive names skip
   * alternate numbers, so an index based on file position would drift by one at each of these
   * steps.
   */
  public static final int dir_path = 2131362080;

  public static final int disableHome = 2131362082;

  public static final int discount_code = 2131362083;

  public static final int display_always = 2131362084;

  public static final int dob = 2131362085;

  public static final int dob_layout = 2131362086;

  public static final int donate_with = 2131362087;

  public static final int donate_with_google = 2131362088;

  public static final int downloads = 2131362089;

  public static final int drawer = 2131362090;

  public static final int editText1 = 2131362091;

  public static final int edit_query = 2131362092;

  public static final int edit_text = 2131362093;

  public static final int edit_texts_container = 2131362094;

  public static final int email = 2131362095;

  public static final int emailAddress = 2131362096;

  public static final int email_field = 2131362097;

  public static final int email_field_layout = 2131362098;

  public static final int email_id = 2131362099;

  public static final int email_input_layout = 2131362100;

  public static final int email_layout = 2131362101;

  public static final int email_radio_button = 2131362102;

  public static final int empty_text = 2131362103;

  public static final int empty_view = 2131362104;

  public static final int end = 2131362105;

  /**
   * One above end. After it, two numbers pass without a name before enter_pin_button, and one more
   * before errorTv.
   */
  public static final int end_padder = 2131362106;

  public static final int enter_pin_button = 2131362109;

  public static final int errorTv = 2131362111;

  public static final int error_comment = 2131362112;

  public static final int error_text = 2131362113;

  public static final int error_title = 2131362114;

  public static final int expand_activities_button = 2131362116;

  public static final int expanded_menu = 2131362117;

  public static final int expiry_date_and_cvv = 2131362118;

  public static final int expiry_date_input_layout = 2131362119;

  public static final int extra_banners = 2131362120;

  public static final int extra_products_slider = 2131362121;

  public static final int fab = 2131362122;

  public static final int facebook_login = 2131362123;

  public static final int facingswitch = 2131362124;

  public static final int featuredCategoryRecy = 2131362125;

  public static final int filemodifydate = 2131362126;

  public static final int filename = 2131362127;

  public static final int filesize = 2131362128;

  public static final int filetype = 2131362129;

  /**
   * filled is the next name, yet it is three above fill. Even a name and its direct extension need
   * not hold adjacent values.
   */
  public static final int fill = 2131362130;

  public static final int filled = 2131362133;

  public static final int filter_category = 2131362134;

  public static final int fingerprint_icon = 2131362135;

  public static final int fingerprint_status = 2131362136;

  public static final int fingerprint_text = 2131362137;

  public static final int fingerprint_title = 2131362138;

  public static final int fireFaceOverlay = 2131362139;

  public static final int firePreview = 2131362140;

  public static final int fireTopLayout = 2131362141;

  public static final int first_name_layout = 2131362142;

  public static final int fixed = 2131362143;

  public static final int flashSwitch = 2131362144;

  public static final int flex_end = 2131362145;

  public static final int flex_start = 2131362146;

  /**
   * flex_start sits two below, so one number between them has no name. This fname is unrelated in
   * value to the capitalised Fname declared among the capital names.
   */
  public static final int fname = 2131362148;

  public static final int forever = 2131362149;

  public static final int forgot_password = 2131362150;

  public static final int form_type_radio_group = 2131362151;

  public static final int fragment_container = 2131362152;

  public static final int frame_layout = 2131362153;

  public static final int full_container = 2131362155;

  public static final int genrate_otp = 2131362156;

  public static final int ghost_view = 2131362157;

  public static final int go_to_address = 2131362158;

  public static final int go_to_address_bil = 2131362159;

  public static final int gone = 2131362160;

  public static final int googleMaterial2 = 2131362161;

  public static final int google_wallet_classic = 2131362162;

  public static final int google_wallet_grayscale = 2131362163;

  public static final int google_wallet_monochrome = 2131362164;

  public static final int grayscale = 2131362165;

  public static final int group_divider = 2131362166;

  public static final int grouped_cards_item_image = 2131362167;

  public static final int grouped_cards_recycler_view = 2131362168;

  /**
   * header_layout and heading follow at one step each. The number just below header has no
   * constant, so header is two above grouped_cards_recycler_view.
   */
  public static final int header = 2131362170;

  public static final int header_layout = 2131362171;

  public static final int heading = 2131362172;

  public static final int heart_off = 2131362173;

  public static final int heart_on = 2131362174;

  public static final int height = 2131362175;

  public static final int helper_text_view = 2131362176;

  public static final int holder_edit_text = 2131362177;

  public static final int holder_helper = 2131362178;

  public static final int holder_input_layout = 2131362179;

  public static final int holder_text_input_layout = 2131362180;

  public static final int holo_dark = 2131362181;

  public static final int holo_light = 2131362182;

  public static final int home = 2131362183;

  public static final int homeAsUp = 2131362184;

  public static final int home_page_product = 2131362185;

  public static final int home_product_card_item = 2131362186;

  public static final int hybrid = 2131362187;

  public static final int iban_edit_text = 2131362188;

  public static final int iban_helper = 2131362189;

  public static final int iban_text_input_layout = 2131362190;

  public static final int ic_badge = 2131362191;

  public static final int ic_brand = 2131362192;

  public static final int ic_camera = 2131362193;

  public static final int icon = 2131362194;

  public static final int icon_group = 2131362195;

  public static final int icon_only = 2131362196;

  public static final int icons = 2131362197;

  public static final int ifRoom = 2131362198;

  public static final int image = 2131362199;

  /**
   * Comes before image_layout because capital V (86) sorts below the underscore (95). The number
   * between image and imageView2 has no name here.
   */
  public static final int imageView2 = 2131362201;

  public static final int image_layout = 2131362202;

  public static final int info = 2131362203;

  public static final int inline = 2131362204;

  public static final int insta_email_id = 2131362205;

  public static final int invisible = 2131362206;

  public static final int invoice = 2131362207;

  public static final int invoice_address = 2131362208;

  public static final int invoice_layout = 2131362209;

  public static final int italic = 2131362210;

  public static final int item_detail_container = 2131362211;

  public static final int item_detail_layout = 2131362212;

  public static final int item_label = 2131362213;

  public static final int item_list = 2131362214;

  public static final int item_touch_helper_previous_elevation = 2131362215;

  public static final int items = 2131362216;

  public static final int klarna_title = 2131362217;

  public static final int label = 2131362218;

  public static final int label_tv = 2131362219;

  public static final int labeled = 2131362220;

  /**
   * Two numbers between labeled and large have no constant, so large sits three above labeled.
   */
  public static final int large = 2131362223;

  public static final int largeLabel = 2131362224;

  public static final int last_name_layout = 2131362225;

  public static final int layout = 2131362226;

  public static final int left = 2131362227;

  public static final int light = 2131362228;

  public static final int line1 = 2131362229;

  public static final int line3 = 2131362230;

  public static final int list = 2131362231;

  public static final int listMode = 2131362232;

  public static final int list_disclosure_image = 2131362233;

  public static final int list_item = 2131362234;

  public static final int list_view = 2131362235;

  /**
   * Third spelling of the same letters, after LName and Lname. All three compile as separate
   * fields with separate values.
   */
  public static final int lname = 2131362236;

  public static final int load_more_progress_bar = 2131362237;

  /**
   * Capital P sorts below the underscore, so loadingPanelLayout precedes loading_panel by exactly
   * one, although both names describe the same words.
   */
  public static final int loadingPanelLayout = 2131362238;

  public static final int loading_panel = 2131362239;

  public static final int login = 2131362240;

  public static final int loginClick = 2131362241;

  public static final int login_by_otp = 2131362242;

  public static final int logo = 2131362243;

  public static final int logo_only = 2131362244;

  public static final int logout = 2131362245;

  public static final int mainLayout = 2131362246;

  public static final int main_category_tabs = 2131362247;

  public static final int main_container = 2131362248;

  public static final int main_data_layout = 2131362249;

  public static final int main_layout = 2131362250;

  public static final int main_progress_bar = 2131362251;

  public static final int main_scrollview = 2131362252;

  public static final int map = 2131362253;

  public static final int map_layout = 2131362254;

  public static final int mark_image_view = 2131362255;

  public static final int marketplace = 2131362256;

  public static final int masked = 2131362257;

  public static final int match_parent = 2131362258;

  public static final int material = 2131362259;

  public static final int media_actions = 2131362260;

  public static final int menu_button = 2131362261;

  public static final int merchandise = 2131362262;

  public static final int message = 2131362263;

  public static final int message_field = 2131362264;

  /**
   * message_field, message_recycler_view and messenger_send_button each step by two, and the
   * numbers between them belong to no name. The message_layout appended at the end of the file is
   * not part of this run.
   */
  public static final int message_recycler_view = 2131362266;

  public static final int messenger_send_button = 2131362268;

  public static final int method_available = 2131362269;

  public static final int middle = 2131362270;

  public static final int mini = 2131362271;

  public static final int mobile = 2131362272;

  public static final int mobile_input_layout = 2131362273;

  public static final int mobile_layout = 2131362274;

  public static final int mobile_phone_input_layout = 2131362275;

  public static final int mobile_phone_radio_button = 2131362276;

  public static final int monochrome = 2131362277;

  public static final int move_button = 2131362278;

  public static final int mtrl_child_content_container = 2131362279;

  public static final int mtrl_internal_children_alpha_tag = 2131362280;

  public static final int multiply = 2131362281;

  public static final int my_personal_data = 2131362282;

  public static final int myaddressLayout = 2131362283;

  public static final int myprogressbar = 2131362284;

  public static final int name = 2131362285;

  public static final int national_id_input_layout = 2131362286;

  public static final int navigation_header_container = 2131362287;

  public static final int navigation_view_left = 2131362288;

  public static final int never = 2131362289;

  public static final int never_display = 2131362290;

  public static final int new_password = 2131362291;

  public static final int newsletter = 2131362292;

  public static final int nextArrow = 2131362293;

  /**
   * Capital C (67) sorts below the underscore, so this name comes before the no_ names.
   * noCategoryFound, no_notification, no_paymentMethod, no_product and none span eight numbers,
   * and three of them have no name.
   */
  public static final int noCategoryFound = 2131362294;

  public static final int no_notification = 2131362296;

  public static final int no_paymentMethod = 2131362298;

  public static final int no_product = 2131362299;

  public static final int none = 2131362301;

  public static final int normal = 2131362302;

  public static final int notification = 2131362303;

  public static final int notification_background = 2131362304;

  public static final int notification_main_column = 2131362305;

  public static final int notification_main_column_container = 2131362306;

  public static final int notification_present = 2131362307;

  public static final int notifications = 2131362308;

  public static final int nowrap = 2131362309;

  public static final int number_input_layout = 2131362310;

  public static final int number_input_wrapper_layout = 2131362311;

  public static final int number_of_installments_frame = 2131362312;

  public static final int number_of_installments_layout = 2131362313;

  public static final int number_of_installments_spinner = 2131362314;

  public static final int off = 2131362315;

  public static final int oldPrice = 2131362316;

  public static final int on = 2131362317;

  public static final int onAttachStateChangeListener = 2131362318;

  public static final int onDateChanged = 2131362319;

  public static final int open_graph = 2131362320;

  public static final int optin = 2131362321;

  public static final int order = 2131362322;

  /**
   * order, orderReference and order_card are each two apart. Capital R sorts below the underscore,
   * so orderReference falls between the bare name and the order_ group.
   */
  public static final int orderReference = 2131362324;

  public static final int order_card = 2131362326;

  public static final int order_continue = 2131362327;

  public static final int order_details = 2131362328;

  public static final int order_details_layout = 2131362329;

  public static final int order_item_amount = 2131362330;

  public static final int order_item_title = 2131362331;

  public static final int order_main = 2131362333;

  public static final int order_menu = 2131362334;

  public static final int order_reference_spinner = 2131362335;

  public static final int otp_edit_text = 2131362337;

  public static final int outline = 2131362338;

  public static final int pack_product_layout = 2131362339;

  public static final int pack_product_recyclerView = 2131362340;

  public static final int packed = 2131362341;

  public static final int page = 2131362342;

  public static final int pagerLayout = 2131362343;

  public static final int parallax = 2131362344;

  public static final int parent = 2131362345;

  public static final int parentPanel = 2131362346;

  public static final int parent_matrix = 2131362347;

  public static final int password = 2131362348;

  public static final int password_edit_text = 2131362349;

  public static final int password_field = 2131362350;

  public static final int password_input_layout = 2131362351;

  public static final int password_layout = 2131362352;

  public static final int pay_with_google_layout = 2131362353;

  public static final int payment_brand_image = 2131362354;

  public static final int payment_brand_section_title = 2131362355;

  public static final int payment_brand_title = 2131362356;

  public static final int payment_brands_recycler_view = 2131362357;

  public static final int payment_button = 2131362358;

  public static final int payment_button_layout = 2131362359;

  public static final int payment_cards_brand_section_title = 2131362360;

  public static final int payment_cards_brands_recycler_view = 2131362361;

  public static final int payment_continue = 2131362362;

  public static final int payment_info = 2131362363;

  public static final int payment_info_header = 2131362364;

  public static final int payment_info_scroll_view = 2131362365;

  public static final int payment_info_title = 2131362366;

  public static final int payment_main = 2131362367;

  public static final int payment_token_image = 2131362368;

  public static final int payment_token_title = 2131362369;

  public static final int payment_tokens_recycler_view = 2131362370;

  public static final int payment_tokens_section_title = 2131362371;

  public static final int percent = 2131362372;

  public static final int personal_info = 2131362373;

  public static final int phone_number_input_layout = 2131362375;

  public static final int picture_layout = 2131362376;

  public static final int pictures_attached = 2131362377;

  public static final int pin = 2131362378;

  public static final int privacy = 2131362379;

  public static final int priviousArrow = 2131362380;

  /**
   * productImage, productImageLayout and product_image look alike but are three separate fields.
   * product_image is five above productImage, with two skipped numbers between productImageLayout
   * and product_accessories_rv.
   */
  public static final int productImage = 2131362381;

  public static final int productImageLayout = 2131362382;

  public static final int product_accessories_rv = 2131362385;

  public static final int product_image = 2131362386;

  public static final int product_images = 2131362387;

  public static final int product_list = 2131362389;

  public static final int product_name = 2131362390;

  public static final int product_price = 2131362391;

  public static final int product_quantity_edit_Text = 2131362392;

  public static final int product_recycler = 2131362393;

  public static final int product_review_layout = 2131362394;

  public static final int product_spinner = 2131362395;

  public static final int product_total = 2131362396;

  public static final int product_tv = 2131362397;

  public static final int production = 2131362398;

  public static final int products_recycler_view = 2131362399;

  public static final int profile_image = 2131362400;

  public static final int progress = 2131362401;

  /**
   * Seven near-identical names follow in character-code order: capital B first, then the
   * underscore, then lower-case b. progressBar through progressbar1 fill seven consecutive values,
   * so using the wrong letter case can land up to six numbers away.
   */
  public static final int progressBar = 2131362402;

  public static final int progressBar1 = 2131362403;

  public static final int progress_bar = 2131362404;

  public static final int progress_circular = 2131362405;

  public static final int progress_horizontal = 2131362406;

  public static final int progressbar = 2131362407;

  public static final int progressbar1 = 2131362408;

  public static final int push_notification_text_view = 2131362409;

  public static final int qty = 2131362410;

  public static final int quantity = 2131362411;

  public static final int quantity_decrease_button = 2131362412;

  public static final int quantity_editText = 2131362413;

  public static final int quantity_field = 2131362414;

  public static final int quantity_increase_button = 2131362415;

  public static final int quantity_layout = 2131362416;

  public static final int quote_tweet_holder = 2131362417;

  /**
   * The seven radio names take seven consecutive values. Digits sort first, then capital G, the
   * underscore and lower-case g, so radioGroup and radiogroup end up three apart.
   */
  public static final int radio = 2131362418;

  public static final int radio0 = 2131362419;

  public static final int radio1 = 2131362420;

  public static final int radioGroup = 2131362421;

  public static final int radioGroup1 = 2131362422;

  public static final int radio_button = 2131362423;

  public static final int radiogroup = 2131362424;

  public static final int ratingBar1 = 2131362425;

  public static final int reasonText = 2131362426;

  public static final int recently_viewed_products_slider = 2131362427;

  public static final int recycler_view = 2131362428;

  public static final int register = 2131362429;

  public static final int reorder = 2131362431;

  public static final int reorder_button = 2131362432;

  public static final int resend_button_enable_message = 2131362433;

  public static final int resend_otp_button = 2131362434;

  public static final int reset_pwd_by_otp = 2131362435;

  /**
   * One number after reset_pwd_by_otp has no constant, as does one between register and reorder.
   * In this stretch, values cannot be inferred from neighbours either.
   */
  public static final int resultsContainer = 2131362437;

  public static final int resultsMessageTv = 2131362438;

  public static final int results_spinner = 2131362439;

  public static final int returnQuntityText = 2131362440;

  public static final int returnedQuantity = 2131362441;

  public static final int review = 2131362442;

  /**
   * Three numbers after review carry no constant, so review_payment is four above review even
   * though no name lies between them in this table.
   */
  public static final int review_payment = 2131362446;

  public static final int right = 2131362447;

  public static final int right_icon = 2131362448;

  public static final int right_side = 2131362449;

  public static final int row = 2131362450;

  public static final int row_reverse = 2131362451;

  public static final int sandbox = 2131362452;

  public static final int satellite = 2131362453;

  public static final int saveButton = 2131362454;

  public static final int save_button = 2131362455;

  public static final int save_comment = 2131362456;

  public static final int save_customization = 2131362457;

  public static final int save_image_matrix = 2131362458;

  public static final int save_non_transition_alpha = 2131362459;

  public static final int save_scale_type = 2131362460;

  public static final int screen = 2131362461;

  public static final int scrollIndicatorDown = 2131362463;

  public static final int scrollIndicatorUp = 2131362464;

  /**
   * scrollView and scroll_view are adjacent and one apart, with scrollable right after. The three
   * names differ only in case or an underscore, yet each picks a different number.
   */
  public static final int scrollView = 2131362465;

  public static final int scroll_view = 2131362466;

  public static final int scrollable = 2131362467;

  public static final int search = 2131362468;

  public static final int search_badge = 2131362469;

  public static final int search_bar = 2131362470;

  public static final int search_button = 2131362471;

  public static final int search_close_btn = 2131362472;

  public static final int search_edit_frame = 2131362473;

  public static final int search_go_btn = 2131362474;

  public static final int search_layout = 2131362475;

  public static final int search_mag_icon = 2131362476;

  public static final int search_plate = 2131362477;

  public static final int search_src_text = 2131362478;

  public static final int search_voice_btn = 2131362479;

  public static final int select_dialog_listview = 2131362480;

  public static final int selected = 2131362481;

  public static final int selectionDetails = 2131362482;

  public static final int sellerName = 2131362483;

  public static final int seller_collection = 2131362485;

  public static final int seller_details = 2131362486;

  /**
   * Three numbers after seller_details are skipped, making seller_order four above it. Two more
   * are skipped after seller_profile before share_icon.
   */
  public static final int seller_order = 2131362490;

  public static final int seller_product = 2131362491;

  public static final int seller_profile = 2131362492;

  public static final int share_icon = 2131362495;

  public static final int shipping_address = 2131362496;

  public static final int shipping_address_layout = 2131362497;

  public static final int shipping_continue = 2131362498;

  public static final int shipping_details = 2131362499;

  public static final int shipping_label = 2131362500;

  public static final int shipping_review = 2131362501;

  public static final int shipping_total = 2131362502;

  public static final int shippings = 2131362503;

  public static final int shopName = 2131362504;

  /**
   * Two numbers after shopName have no name here. showCustom, showHome and showTitle then go back
   * to single steps.
   */
  public static final int shortcut = 2131362507;

  public static final int showCustom = 2131362508;

  public static final int showHome = 2131362509;

  public static final int showTitle = 2131362510;

  public static final int signupClick = 2131362511;

  public static final int size_and_color = 2131362512;

  public static final int slide = 2131362513;

  public static final int slider_parent = 2131362514;

  public static final int small = 2131362515;

  public static final int smallLabel = 2131362516;

  public static final int snackbar_action = 2131362517;

  public static final int snackbar_text = 2131362518;

  public static final int social_login_heading = 2131362521;

  public static final int social_login_massage = 2131362522;

  public static final int social_title_layout = 2131362523;

  public static final int space_around = 2131362524;

  public static final int space_between = 2131362525;

  public static final int spacer = 2131362526;

  public static final int specification = 2131362527;

  public static final int specification_container = 2131362528;

  public static final int spinner = 2131362529;

  public static final int spinner_layout = 2131362531;

  public static final int spinner_title = 2131362532;

  public static final int split_action_bar = 2131362533;

  public static final int spread = 2131362534;

  public static final int spread_inside = 2131362535;

  public static final int src_atop = 2131362536;

  public static final int src_in = 2131362537;

  public static final int src_over = 2131362538;

  public static final int standard = 2131362539;

  public static final int start = 2131362540;

  /**
   * Two numbers after start and one before stock have no constant. As a result, start,
   * status_bar_latest_event_content and stock lie at offsets 0, 3 and 5.
   */
  public static final int status_bar_latest_event_content = 2131362543;

  public static final int stock = 2131362545;

  public static final int store_payment_info_checkbox = 2131362546;

  public static final int store_payment_info_layout = 2131362547;

  public static final int store_payment_info_layout_frame = 2131362548;

  public static final int stretch = 2131362549;

  public static final int strict_sandbox = 2131362550;

  public static final int sub_categories_recycler = 2131362551;

  public static final int sub_category = 2131362552;

  public static final int sub_category_layout = 2131362553;

  public static final int sub_con = 2131362554;

  public static final int sub_container = 2131362555;

  public static final int sub_container_scroll = 2131362556;

  public static final int sub_total = 2131362557;

  public static final int submenuarrow = 2131362559;

  public static final int submit = 2131362560;

  public static final int submit_area = 2131362561;

  public static final int successfully_sent_otp = 2131362562;

  public static final int summary_main = 2131362563;

  public static final int swipe_refresh_layout = 2131362564;

  public static final int t_input_layout = 2131362565;

  /**
   * t_input_layout comes before tabMode because the underscore sorts below a. tabMode comes before
   * table_layout because capital M sorts below l.
   */
  public static final int tabMode = 2131362566;

  public static final int table_layout = 2131362567;

  public static final int tabs = 2131362568;

  public static final int tag_accessibility_actions = 2131362569;

  public static final int tag_accessibility_clickable_spans = 2131362570;

  public static final int tag_accessibility_heading = 2131362571;

  public static final int tag_accessibility_pane_title = 2131362572;

  public static final int tag_screen_reader_focusable = 2131362573;

  public static final int tag_transition_group = 2131362574;

  public static final int tag_unhandled_key_event_manager = 2131362575;

  public static final int tag_unhandled_key_listeners = 2131362576;

  public static final int tax_layout = 2131362577;

  public static final int tax_total = 2131362578;

  public static final int terms_cond = 2131362579;

  public static final int terms_cond_tv = 2131362580;

  public static final int terrain = 2131362582;

  public static final int test = 2131362583;

  public static final int text = 2131362584;

  public static final int text2 = 2131362585;

  public static final int textAttached = 2131362586;

  public static final int textSpacerNoButtons = 2131362587;

  public static final int textSpacerNoTitle = 2131362588;

  /**
   * textView and its numbered forms follow string order, so textView10, textView13 and textView14
   * come before textView2. The number between textView4 and textView6 has no name. The lower-case
   * textview1 and textview3 further down are different fields, 20 and 21 above textView.
   */
  public static final int textView = 2131362590;

  public static final int textView1 = 2131362591;

  public static final int textView10 = 2131362592;

  public static final int textView13 = 2131362593;

  public static final int textView14 = 2131362594;

  public static final int textView2 = 2131362595;

  public static final int textView4 = 2131362596;

  public static final int textView6 = 2131362598;

  public static final int textView8 = 2131362599;

  public static final int textView9 = 2131362600;

  /**
   * Capital W sorts after capital V and before the underscore, so textWatcher falls between the
   * textView group and text_input_layout.
   */
  public static final int textWatcher = 2131362601;

  public static final int text_input_layout = 2131362602;

  public static final int text_input_password_toggle = 2131362603;

  public static final int text_layout = 2131362604;

  /**
   * The number just below text_view has no constant, so text_view is two above text_layout.
   */
  public static final int text_view = 2131362606;

  public static final int textinput_counter = 2131362607;

  public static final int textinput_error = 2131362608;

  public static final int textinput_helper_text = 2131362609;

  public static final int textview1 = 2131362610;

  public static final int textview3 = 2131362611;

  public static final int time = 2131362612;

  public static final int title = 2131362614;

  public static final int titleDividerNoCustom = 2131362615;

  public static final int title_template = 2131362616;

  /**
   * The lower-case toolbar here and toolBar in the appended block are separate fields, 106 apart.
   * Two numbers after title_template are skipped before this entry.
   */
  public static final int toolbar = 2131362619;

  public static final int top = 2131362620;

  public static final int topPanel = 2131362621;

  public static final int total_amount_divider = 2131362622;

  public static final int total_amount_header = 2131362623;

  public static final int total_amount_layout = 2131362624;

  public static final int total_amount_value = 2131362625;

  public static final int total_amount_view = 2131362626;

  public static final int total_cart = 2131362627;

  public static final int total_tax = 2131362628;

  public static final int totals_layout = 2131362629;

  public static final int touch_outside = 2131362630;

  public static final int transition_current_scene = 2131362631;

  public static final int transition_layout_save = 2131362632;

  public static final int transition_position = 2131362633;

  public static final int transition_scene_layoutid_cache = 2131362634;

  public static final int transition_transform = 2131362635;

  public static final int transparent_image = 2131362636;

  public static final int tv = 2131362637;

  public static final int tv1 = 2131362638;

  public static final int tv2 = 2131362639;

  public static final int tv3 = 2131362640;

  /**
   * The 35 names with the tw__ prefix take 35 consecutive values, from here to tw__web_view, with
   * none skipped. tweet_media_view follows them because the underscore (95) sorts below e (101).
   */
  public static final int tw__aspect_ratio_media_container = 2131362641;

  public static final int tw__author_attribution = 2131362642;

  public static final int tw__author_avatar = 2131362643;

  public static final int tw__char_count = 2131362644;

  public static final int tw__composer_close = 2131362645;

  public static final int tw__composer_header = 2131362646;

  public static final int tw__composer_profile_divider = 2131362647;

  public static final int tw__composer_scroll_view = 2131362648;

  public static final int tw__composer_toolbar = 2131362649;

  public static final int tw__composer_toolbar_divider = 2131362650;

  public static final int tw__composer_view = 2131362651;

  public static final int tw__current_time = 2131362652;

  public static final int tw__duration = 2131362653;

  public static final int tw__edit_tweet = 2131362654;

  public static final int tw__entity_index = 2131362655;

  public static final int tw__gif_badge = 2131362656;

  public static final int tw__image_view = 2131362657;

  public static final int tw__post_tweet = 2131362658;

  public static final int tw__progress = 2131362659;

  public static final int tw__spinner = 2131362660;

  public static final int tw__state_control = 2131362661;

  public static final int tw__tweet_action_bar = 2131362662;

  public static final int tw__tweet_author_avatar = 2131362663;

  public static final int tw__tweet_author_full_name = 2131362664;

  public static final int tw__tweet_author_screen_name = 2131362665;

  public static final int tw__tweet_like_button = 2131362666;

  public static final int tw__tweet_media_badge = 2131362667;

  public static final int tw__tweet_retweeted_by = 2131362668;

  public static final int tw__tweet_share_button = 2131362669;

  public static final int tw__tweet_text = 2131362670;

  public static final int tw__tweet_timestamp = 2131362671;

  public static final int tw__twitter_logo = 2131362672;

  public static final int tw__video_duration = 2131362673;

  public static final int tw__view_pager = 2131362674;

  public static final int tw__web_view = 2131362675;

  public static final int tweet_media_view = 2131362676;

  public static final int unchecked = 2131362677;

  public static final int uniform = 2131362678;

  public static final int unit_price = 2131362679;

  public static final int unknown = 2131362680;

  public static final int unlabeled = 2131362681;

  public static final int up = 2131362682;

  public static final int update = 2131362683;

  public static final int useLogo = 2131362684;

  public static final int verify_mobile_number = 2131362685;

  public static final int verify_otp = 2131362686;

  public static final int video_control_view = 2131362687;

  public static final int video_progress_view = 2131362688;

  public static final int video_view = 2131362689;

  public static final int view = 2131362690;

  public static final int view1 = 2131362691;

  public static final int view2 = 2131362692;

  public static final int viewPagerCountDots = 2131362693;

  public static final int viewPagerIndicator = 2131362694;

  public static final int view_all_button = 2131362695;

  public static final int view_offset_helper = 2131362696;

  /**
   * One number after view_offset_helper has no constant, so view_pager is two above it.
   */
  public static final int view_pager = 2131362698;

  public static final int visible = 2131362699;

  public static final int visiblity_checkbox = 2131362700;

  public static final int voucher_add_layout = 2131362701;

  public static final int voucher_code_field = 2131362702;

  public static final int voucher_label = 2131362703;

  public static final int voucher_layout = 2131362704;

  public static final int voucher_recycler = 2131362705;

  public static final int voucher_recyclerview = 2131362706;

  /**
   * voucher_recyclerview and voucher_total are two apart, and the number between them has no name.
   */
  public static final int voucher_total = 2131362708;

  public static final int voucher_view = 2131362709;

  public static final int vouchers = 2131362710;

  public static final int webview = 2131362711;

  public static final int webview1 = 2131362712;

  public static final int wide = 2131362713;

  public static final int width = 2131362714;

  public static final int wishlist = 2131362715;

  public static final int wishlist_card = 2131362716;

  public static final int wishlist_icon = 2131362717;

  public static final int wishlist_name_text = 2131362718;

  public static final int wishlist_not_exist = 2131362719;

  public static final int withText = 2131362720;

  public static final int wrap = 2131362721;

  public static final int wrap_content = 2131362722;

  public static final int wrap_reverse = 2131362723;

  /**
   * Last name in character-code order. Every declaration after it is placed by value rather than
   * by name.
   */
  public static final int write_review = 2131362724;

  /** Ids of the marketplace layouts, added after the last entry with the next numbers. */
  public static final int toolBar = 2131362725;

  /**
   * By name it belongs among the n entries earlier in the table, yet its value is above
   * write_review, so an alphabetical search of the file will not find it there. Value order still
   * holds: it is one above toolBar.
   */
  public static final int noContent = 2131362726;

  /**
   * By name it belongs just before customer_type_layout, whose value is 685 lower.
   */
  public static final int customer_rv = 2131362727;

  /**
   * Shares its opening letters with resultsContainer, resultsMessageTv and results_spinner, but it
   * is a separate field 291 above resultsContainer.
   */
  public static final int result = 2131362728;

  /**
   * One above result. By name it would sit between text_layout and text_view, whose values are 125
   * and 123 lower.
   */
  public static final int text_msg = 2131362729;

  /**
   * By name it falls between seller_profile and share_icon, but its value is 235 above share_icon.
   */
  public static final int send_button = 2131362730;

  /**
   * By name it sits between message_field and message_recycler_view, yet it is 467 above
   * message_field. The message names there keep their own two-step run.
   */
  public static final int message_layout = 2131362731;

  /**
   * Highest value in the class, 16,120,915 below Integer.MAX_VALUE, so larger numbers still fit an
   * int. Another entry appended the same way would take the next number, 2131362733. It has to
   * differ from every value above for the constants to stay usable together in one switch.
   */
  public static final int unread_count = 2131362732;
}
