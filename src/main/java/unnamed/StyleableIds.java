/*
 * Android styleable tables: each int array lists a view's attribute ids, and each Name_attr
 * constant is that attribute's position in the array, used as the index when reading styled
 * attributes. Constants are declared out of order, but together they cover every position.
 */
package unnamed;

/**
 * Defines all styleable ids
 */
public final class StyleableIds {
  /**
   * Single-entry table; Header_white is its only index.
   */
  public static final int Header[] = {
    2130771971
  };
  public static final int Header_white = 0;
  public static final int ProgressWheel_barColor = 4;
  /**
   * Index 12 is the last slot of the 13-entry ProgressWheel array.
   */
  public static final int ProgressWheel_barLength = 12;
  /**
   * Thirteen entries; the ProgressWheel_ constants cover indices 0 through 12 exactly once.
   */
  public static final int[] ProgressWheel = { 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006 };
  public static final int ProgressWheel_barWidth = 11;
  public static final int ProgressWheel_circleColor = 9;
  public static final int ProgressWheel_delayMillis = 8;

  public static final int ProgressWheel_rimColor = 5;
  public static final int ProgressWheel_rimWidth = 6;
  public static final int ProgressWheel_spinSpeed = 7;

  public static final int ProgressWheel_text = 0;
  public static final int ProgressWheel_textColor = 1;
  public static final int ProgressWheel_textMarginBottom = 3;

  public static final int ProgressWheel_textSize = 2;
  public static final int PullToRefresh_applyTheme = 7;

  /**
   * Eight entries, matched by the PullToRefresh_ indices 0 through 7.
   */
  public static final int[] PullToRefresh = {
      2130772007, 2130772008, 2130772009,
      2130772010, 2130772011, 2130772012, 2130772013,
      2130772014 };

  public static final int PullToRefresh_ptrAdapterViewBackground = 0;

  public static final int PullToRefresh_ptrDrawable = 6;

  public static final int PullToRefresh_ptrHeaderBackground = 1;

  public static final int PullToRefresh_ptrHeaderSubTextColor = 3;

  public static final int PullToRefresh_ptrHeaderTextColor = 2;

  public static final int PullToRefresh_ptrMode = 4;

  public static final int PullToRefresh_ptrShowIndicator = 5;

  public static final int ProgressWheel_radius = 10;

  /**
   * Three entries; width is index 1 and color index 2, not declaration order.
   */
  public static final int[] StrockTextView = {
      2130772015, 2130772016, 2130772017
      };

  public static final int StrockTextView_textStroke = 0;

  public static final int StrockTextView_textStrokeColor = 2;

  public static final int StrockTextView_textStrokeWidth = 1;

}
