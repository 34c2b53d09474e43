/*
 * Collects int constants named after heights, widths, margins, paddings and text sizes, with no
 * methods or state. Each is a compile-time constant, so javac inlines its literal into any class
 * that references it. Changing a value therefore requires rebuilding those classes.
 */
package unnamed;

public final class DimenResourceIds {

    public static final int chathistory_exlarge_text = 2131296296;
    public static final int chathistory_extra_small_text = 2131296297;
    public static final int chathistory_input_area_height = 2131296298;
    public static final int chathistory_input_button_height = 2131296299;
    public static final int chathistory_input_button_width_min = 2131296301;
    public static final int chathistory_input_margin_bottom = 2131296302;
    public static final int chathistory_input_margin_left = 2131296303;
    public static final int chathistory_input_margin_right = 2131296304;
    public static final int chathistory_input_margin_top = 2131296305;
    public static final int chathistory_large_text = 2131296306;
    public static final int chathistory_medium_text = 2131296307;
    /**
     * At 2131296321, chathistory_small_text sits fourteen above chathistory_medium_text,
     * 2131296307, so the chathistory values do not form one contiguous run.
     */
    public static final int chathistory_small_text = 2131296321;

    public static final int common_btn_m_height = 2131296333;
    public static final int common_btn_m_text_size = 2131296334;

    /**
     * This is the lowest value in the class, 2131296259, yet it is declared between groups whose
     * values start above 2131296333, so declaration order does not track value.
     */
    public static final int fill_parent_except_tablet = 2131296259;
    public static final int filter_first_item_gap = 2131296346;
    public static final int filter_item_gap = 2131296347;
    public static final int filter_last_item_gap = 2131296348;
    public static final int header_height = 2131296351;
    public static final int indicator_corner_radius = 2131296354;
    public static final int indicator_internal_padding = 2131296355;
    public static final int indicator_right_padding = 2131296356;

    /**
     * From settings_btn_add to settings_skin_select_margin the values run consecutively from
     * 2131296393 to 2131296409, one value per constant in declaration order.
     */
    public static final int settings_btn_add = 2131296393;
    public static final int settings_btn_height = 2131296394;
    public static final int settings_btn_height_with_line = 2131296395;
    public static final int settings_btn_padding = 2131296396;
    public static final int settings_btn_padding_bottom = 2131296397;
    public static final int settings_btn_padding_left = 2131296398;
    public static final int settings_btn_padding_right = 2131296399;
    public static final int settings_btn_padding_top = 2131296400;
    public static final int settings_btn_sub_text = 2131296401;
    public static final int settings_btn_text = 2131296402;
    public static final int settings_btn_title = 2131296403;
    public static final int settings_btn_vertical_sub_text = 2131296404;
    public static final int settings_margin_bottom = 2131296405;
    public static final int settings_margin_left = 2131296406;
    public static final int settings_margin_right = 2131296407;
    public static final int settings_margin_top = 2131296408;
    public static final int settings_skin_select_margin = 2131296409;

    /**
     * The max constant carries the smaller value, 2131296415, and the min constant the larger,
     * 2131296416, so comparing these ints says nothing about which image size is larger.
     */
    public static final int thumb_filter_image_max = 2131296415;
    public static final int thumb_filter_image_min = 2131296416;

    public static final int titlebar_left_text_size_for_hiddenchat = 2131296420;
    public static final int titlebar_text_size = 2131296421;
    public static final int v2_popup_button_width = 2131296423;
    public static final int v2_popup_width = 2131296424;

    /**
     * The three v3 padding values are consecutive, 2131296438 to 2131296440, and start fourteen
     * above v2_popup_width's 2131296424.
     */
    public static final int v3_popup_button_padding_bottom = 2131296438;
    public static final int v3_popup_button_padding_left_right = 2131296439;
    public static final int v3_popup_button_padding_top = 2131296440;
}
