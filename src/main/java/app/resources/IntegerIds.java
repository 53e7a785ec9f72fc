/*
 * Gives each integer resource name a fixed id under one prefix. The ids follow the names'
 * character order, so a name's place in that order fixes its value.
 */
package app.resources;

/**
 * Integer resource ids under the 0x7f0b prefix. Entries 0x00 through 0x1f are each used once, 32
 * ids in all, but they are not declared in value order.
 */
public final class IntegerIds {

    /**
     * In this ordering uppercase letters sort before '_'. So cardSecurityCodeMaxLength (0x0c)
     * precedes card_flip_time_full (0x0d), and activityDefaultDur precedes activityShortDur.
     */
    public static final int abc_config_activityDefaultDur = 0x7f0b0000;
    public static final int abc_config_activityShortDur = 0x7f0b0001;
    public static final int accountHolderMaxLength = 0x7f0b0002;
    public static final int anim_time = 0x7f0b0003;
    public static final int app_bar_elevation_anim_duration = 0x7f0b0004;
    public static final int bicBankCodeMaxLength = 0x7f0b0005;
    public static final int bottom_sheet_slide_duration = 0x7f0b0006;
    public static final int button_anim_time = 0x7f0b0007;
    public static final int cancel_button_image_alpha = 0x7f0b0008;
    public static final int cardExpirationDateMaxLength = 0x7f0b0009;
    public static final int cardHolderMaxLength = 0x7f0b000a;
    public static final int cardNumberMaxLength = 0x7f0b000b;
    public static final int cardSecurityCodeMaxLength = 0x7f0b000c;
    public static final int card_flip_time_full = 0x7f0b000d;
    public static final int card_flip_time_half = 0x7f0b000e;
    public static final int config_tooltipAnimTime = 0x7f0b000f;
    public static final int countryCodeMaxLegth = 0x7f0b0010;
    public static final int design_snackbar_text_max_lines = 0x7f0b0011;
    public static final int design_tab_indicator_anim_duration_ms = 0x7f0b0012;
    /**
     * google_play_services_version sits at 0x13 because of its name's place between
     * design_tab_indicator_anim_duration_ms and helperTextMaxLines.
     */
    public static final int google_play_services_version = 0x7f0b0013;
    public static final int helperTextMaxLines = 0x7f0b0014;
    public static final int hide_password_duration = 0x7f0b0015;
    public static final int ibanMaxLength = 0x7f0b0016;
    public static final int label_anim_time = 0x7f0b0017;
    public static final int mobilePhoneNumberMaxLength = 0x7f0b0018;
    public static final int mtrl_btn_anim_delay_ms = 0x7f0b0019;
    public static final int mtrl_btn_anim_duration_ms = 0x7f0b001a;
    public static final int mtrl_chip_anim_duration = 0x7f0b001b;
    /**
     * product_grids, though declared last, sorts between mtrl_tab_indicator_anim_duration_ms
     * (0x1c) and show_password_duration (0x1e). That is why it holds 0x1d, and the declared order
     * breaks only there.
     */
    public static final int mtrl_tab_indicator_anim_duration_ms = 0x7f0b001c;

    /**
     * The value jumps from 0x1c to 0x1e here because 0x1d belongs to product_grids below.
     */
    public static final int show_password_duration = 0x7f0b001e;
    /**
     * status_bar_notification_info_maxnum sorts last of all 32 names, matching its top value,
     * 0x1f.
     */
    public static final int status_bar_notification_info_maxnum = 0x7f0b001f;

    /**
     * Declared last but holds 0x7f0b001d, so a new id must not reuse 0x1d.
     */
    public static final int product_grids = 0x7f0b001d;
}
