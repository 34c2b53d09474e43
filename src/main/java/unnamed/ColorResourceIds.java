/*
 * Groups int constants named after colors and color selectors, each a fixed value with no
 * behavior. They are static final with literal initializers, so they are compile-time constants
 * that javac copies into every class that reads them. A changed value therefore reaches those
 * classes only after they are recompiled.
 */
package unnamed;

/**
 * Declares only static final ints, so the class carries no instance state.
 */
public final class ColorResourceIds {

    public static final int camera_crop_rectangle_line_color = 2131558405;
    /**
     * Values rise by one only in short runs: chathistory_send_text is 2131558437,
     * chathistory_view_common_bg is 2131558438, and then common_divider jumps to 2131558451.
     */
    public static final int chathistory_recv_text = 2131558434;
    public static final int chathistory_send_dimmed = 2131558435;
    public static final int chathistory_send_normal = 2131558436;
    public static final int chathistory_send_text = 2131558437;
    public static final int chathistory_view_common_bg = 2131558438;
    public static final int common_divider = 2131558451;
    public static final int friend_search_no_result_text = 2131558465;
    public static final int gallery_bottom_color = 2131558467;
    public static final int header_bg = 2131558470;
    public static final int header_white_divider = 2131558471;

    public static final int recorder_bgm_title_normal = 2131558539;
    public static final int recorder_bgm_title_selected = 2131558540;
    public static final int recorder_progresswheel_text_dimmed = 2131558541;
    public static final int recorder_progresswheel_text_normal = 2131558542;
    public static final int reg_clear_text = 2131558543;
    public static final int reg_input_hint = 2131558544;
    public static final int reg_input_text = 2131558545;
    public static final int reg_text = 2131558546;

    /**
     * Declaration order is not numeric order here: these selector values, 2131558622 to
     * 2131558636, are larger than every settings, transparent and view_common_bg value declared
     * below them.
     */
    public static final int selector_btn_text = 2131558622;
    public static final int selector_dialog_positivie_btn_text = 2131558625;
    public static final int selector_gray_btn_text = 2131558626;
    public static final int selector_green_btn_text = 2131558627;
    public static final int selector_header_btn_text = 2131558628;
    public static final int selector_header_text = 2131558629;
    public static final int selector_red_btn_text = 2131558633;
    public static final int selector_white_header_text = 2131558636;

    public static final int settings_bg = 2131558550;
    /**
     * Shares its name with DimenResourceIds.settings_btn_add but holds a different value,
     * 2131558551 against 2131296393, so the class qualifier decides which value a reference gets.
     */
    public static final int settings_btn_add = 2131558551;
    public static final int settings_btn_subtitle_text = 2131558552;
    public static final int settings_btn_text = 2131558553;
    public static final int settings_btn_vertical_sub_text = 2131558554;
    public static final int settings_field_cnt_invalid = 2131558555;
    public static final int settings_field_cnt_valid = 2131558556;
    public static final int settings_new_bg = 2131558557;
    public static final int transparent = 2131558582;
    public static final int view_common_bg = 2131558587;
}
