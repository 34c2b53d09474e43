/*
 * Holds fixed int constants under resource-style names; the class has no methods or state.
 */
package unnamed;

public final class ResourceIds {

    /**
     * A constant initialised inline with a literal is a compile-time constant, so its value is
     * copied into the classes that use it when they compile. Changing one means rebuilding those
     * classes.
     */
    public static final int common_action_bar_splitter =2131558450;

    public static final int common_signin_btn_dark_text_default                         =2131558452;

    public static final int common_signin_btn_dark_text_disabled    =2131558453;

    public static final int common_signin_btn_dark_text_focused        =2131558454;

    public static final int common_signin_btn_dark_text_pressed        =2131558455;
    public static final int common_signin_btn_default_background        =2131558456;
    public static final int common_signin_btn_light_text_default        =2131558457;
    public static final int common_signin_btn_light_text_disabled        =2131558458;
    public static final int common_signin_btn_light_text_focused        =2131558459;
    public static final int common_signin_btn_light_text_pressed        =2131558460;


    public static final int wallet_bright_foreground_disabled_holo_light=2131558588;
    public static final int wallet_bright_foreground_holo_dark=2131558589;
    public static final int wallet_bright_foreground_holo_light=2131558590;

    public static final int wallet_dim_foreground_disabled_holo_dark=2131558591;

    public static final int wallet_dim_foreground_holo_dark=2131558592;

    public static final int wallet_dim_foreground_inverse_disabled_holo_dark=2131558593;
    public static final int wallet_dim_foreground_inverse_holo_dark=2131558594;
    public static final int wallet_highlighted_text_holo_dark=2131558595;
    public static final int wallet_highlighted_text_holo_light=2131558596;
    public static final int wallet_hint_foreground_holo_dark=2131558597;
    public static final int wallet_hint_foreground_holo_light=2131558598;
    public static final int wallet_holo_blue_light=2131558599;
    public static final int wallet_link_text_light=2131558600;
    public static final int wallet_primary_text_holo_light=2131558637;
    public static final int wallet_secondary_text_holo_dark=2131558638;

    /**
     * Blank finals assigned in the static block are not compile-time constants. Users read them at
     * run time, which triggers this class's initialisation, and they cannot serve as switch case
     * labels.
     */
    public static final int common_signin_btn_text_dark;
    public static final int common_signin_btn_text_light;

    static {
        common_signin_btn_text_dark = 2131558615;
        common_signin_btn_text_light = 2131558616;
    }
}
