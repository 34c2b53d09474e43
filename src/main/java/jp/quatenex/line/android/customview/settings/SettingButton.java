package jp.quatenex.line.android.customview.settings;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.quatenex.line.android.activity.setting.SettingsBaseFragmentActivity;

/**
 * One row of a settings list: a title with an optional summary, a value text, a "new" mark, a
 * check box and an arrow, with optional texts above and below the row. The setters return the
 * button so rows can be built in one expression.
 */
public class SettingButton extends LinearLayout {

    private TextView topText;
    private LinearLayout row;
    private TextView title;
    private TextView summary;
    private TextView valueText;
    private TextView newMark;
    private CheckBox checkBox;
    private TextView arrow;
    private TextView bottomText;
    private CellPosition position = CellPosition.SINGLE;
    private int divider = -1;

    public SettingButton(Context context) {
        super(context);
        init();
    }

    public SettingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SettingButton(Context context, CellPosition position, int titleRes) {
        this(context, position, context.getString(titleRes));
    }

    public SettingButton(Context context, CellPosition position, String titleText) {
        super(context);
        init();
        this.position = position;
        title.setText(titleText);
    }

    public SettingButton(Context context, CellPosition position, int titleRes, View.OnClickListener listener) {
        this(context, position, titleRes);
        setArrowVisible(true);
        row.setOnClickListener(listener);
    }

    public SettingButton(Context context, CellPosition position, int titleRes, Intent intent) {
        this(context, position, titleRes, new SettingsIntentClickListener(titleRes, context, intent));
    }

    /**
     * The row opens the settings screen with the given extra id.
     */
    public SettingButton(Context context, CellPosition position, int titleRes, int extraId) {
        this(context, position, titleRes, new SettingsMenuClickListener(titleRes, context, SettingsBaseFragmentActivity.class, extraId));
    }

    private void init() {
        setOrientation(VERTICAL);
        topText = text(14);
        topText.setVisibility(GONE);
        addView(topText);
        row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinimumHeight(dp(48));
        row.setPadding(dp(12), 0, dp(12), 0);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout titles = new LinearLayout(getContext());
        titles.setOrientation(VERTICAL);
        row.addView(titles, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        title = text(16);
        titles.addView(title);
        summary = text(13);
        summary.setVisibility(GONE);
        titles.addView(summary);
        newMark = text(12);
        newMark.setText("N");
        newMark.setVisibility(GONE);
        row.addView(newMark);
        valueText = text(14);
        valueText.setVisibility(GONE);
        row.addView(valueText);
        checkBox = new CheckBox(getContext()) {
            @Override
            public boolean performClick() {
                // A click on the box is the row's: the row's listener toggles it and tells the setting's listener.
                return row.performClick();
            }
        };
        checkBox.setId(jp.quatenex.line.android.R.id.common_setting_button_checkbox);
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        checkBox.setVisibility(GONE);
        row.addView(checkBox);
        arrow = text(16);
        arrow.setText(">");
        arrow.setVisibility(GONE);
        row.addView(arrow);
        bottomText = text(13);
        bottomText.setVisibility(GONE);
        addView(bottomText);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private TextView text(int sp) {
        TextView view = new TextView(getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setPadding(dp(4), dp(2), dp(4), dp(2));
        return view;
    }

    private static void show(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public SettingButton setType(CellPosition position) {
        this.position = position;
        return this;
    }

    /** The colour of the line under the cell (-1: the default line). */
    public SettingButton setDivider(int color) {
        this.divider = color;
        return this;
    }

    public SettingButton setTitle(int resId) {
        title.setText(resId);
        return this;
    }

    public SettingButton setSummary(String text) {
        show(summary, text);
        return this;
    }

    public SettingButton setSubtitle(int resId) {
        return setSummary(getContext().getString(resId));
    }

    public SettingButton setSubText(String text) {
        return setSummary(text);
    }

    public SettingButton setDescription(int resId) {
        return setBottomText(resId);
    }

    public SettingButton withDescription(int resId) {
        return setDescription(resId);
    }

    public SettingButton setTopText(int resId) {
        show(topText, getContext().getString(resId));
        return this;
    }

    /** A negative id (-1) clears the text below the row. */
    public SettingButton setBottomText(int resId) {
        show(bottomText, resId < 0 ? null : getContext().getString(resId));
        return this;
    }

    public SettingButton setValueText(String text) {
        show(valueText, text);
        return this;
    }

    public SettingButton setValueTextRes(int resId) {
        return setValueText(getContext().getString(resId));
    }

    public SettingButton setCount(int count) {
        return setValueText(String.valueOf(count));
    }

    public SettingButton showNewMark(boolean show) {
        newMark.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    public SettingButton setArrowVisible(boolean visible) {
        arrow.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /**
     * Shows the check box; a tap on the row toggles it and calls the listener.
     */
    public SettingButton setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkBox.setVisibility(VISIBLE);
        row.setOnClickListener(new SettingsCheckBoxClickListener(this, checkBox, listener));
        return this;
    }

    /** As above; the check box carries tag, which the listener reads. */
    public SettingButton setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener, Object tag) {
        checkBox.setTag(tag);
        return setOnCheckedChangeListener(listener);
    }

    /** The row is tagged with tag and passed to listener when tapped. */
    public SettingButton setOnClickListener(View.OnClickListener listener, Object tag) {
        row.setTag(tag);
        row.setOnClickListener(listener);
        return this;
    }

    public SettingButton withCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        return setOnCheckedChangeListener(listener);
    }

    public SettingButton setOnToggleListener(CompoundButton.OnCheckedChangeListener listener) {
        return setOnCheckedChangeListener(listener);
    }

    public SettingButton setOnSwitchChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        return setOnCheckedChangeListener(listener);
    }

    /**
     * Does not call the listener.
     */
    public SettingButton setChecked(boolean checked) {
        checkBox.setChecked(checked);
        return this;
    }

    public SettingButton withChecked(boolean checked) {
        return setChecked(checked);
    }

    public SettingButton setToggleChecked(boolean checked) {
        return setChecked(checked);
    }

    public SettingButton setSwitchChecked(boolean checked) {
        return setChecked(checked);
    }
}
