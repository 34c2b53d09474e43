package jp.quatenex.line.android.common.view.header;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.quatenex.line.android.R;

/**
 * Screen header: a left button, the title (with an icon and a count) and a right button. Each
 * button shows a label or an icon and can carry a "new" mark or a count badge.
 */
public class Header extends LinearLayout {

    private TextView leftButton;
    private TextView leftNotiNew;
    private View leftLayout;
    private ImageView titleIcon;
    private TextView title;
    private TextView titleCount;
    private TextView rightButton;
    private TextView rightNotiNew;
    private TextView rightNotiCount;
    private View rightLayout;
    private View middleLayout;
    private boolean showTitleCountWhenZero;

    public Header(Context context) {
        super(context);
        init();
    }

    public Header(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        if (getId() == NO_ID)
            setId(R.id.header);
        FrameLayout left = new FrameLayout(getContext());
        left.setId(R.id.header_left_button_layout);
        leftButton = button(R.id.header_left_button);
        left.addView(leftButton);
        leftNotiNew = badge(left, R.id.header_left_noti_new, "N");
        left.setVisibility(GONE);
        leftLayout = left;
        addView(left, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        titleIcon = new ImageView(getContext());
        titleIcon.setId(R.id.header_title_left_image);
        titleIcon.setVisibility(GONE);
        addView(titleIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        title = new TextView(getContext());
        title.setId(R.id.header_title);
        title.setSingleLine();
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setPadding(dp(12), 0, dp(4), 0);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        titleCount = new TextView(getContext());
        titleCount.setId(R.id.header_title_count);
        titleCount.setVisibility(GONE);
        addView(titleCount, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        middleLayout = new FrameLayout(getContext());
        middleLayout.setId(R.id.header_middle_button_layout);
        middleLayout.setVisibility(GONE);
        addView(middleLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        FrameLayout right = new FrameLayout(getContext());
        right.setId(R.id.header_right_button_layout);
        rightButton = button(R.id.header_right_button);
        right.addView(rightButton);
        rightNotiNew = badge(right, R.id.header_right_noti_new, "N");
        rightNotiCount = badge(right, R.id.header_right_noti_count, null);
        right.setVisibility(GONE);
        rightLayout = right;
        addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        setMinimumHeight(dp(48));
        applyStyle(false);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private TextView button(int id) {
        TextView button = new TextView(getContext());
        button.setId(id);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(12), 0, dp(12), 0);
        button.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return button;
    }

    private TextView badge(FrameLayout parent, int id, String text) {
        TextView badge = new TextView(getContext());
        badge.setId(id);
        badge.setText(text);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setVisibility(GONE);
        parent.addView(badge, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        return badge;
    }

    /**
     * Applies the look of the header; subclasses change it.
     */
    public void applyStyle(boolean flag) {
    }

    public void refresh() {
        requestLayout();
        invalidate();
    }

    public void setTitle(int resId) {
        setTitle(getResources().getString(resId));
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public TextView getTitleView() {
        return title;
    }

    public ImageView getTitleIconView() {
        titleIcon.setVisibility(VISIBLE);
        return titleIcon;
    }

    public TextView getTitleCountView() {
        titleCount.setVisibility(VISIBLE);
        return titleCount;
    }

    public void setTitleCount(int count) {
        titleCount.setText("(" + count + ")");
        titleCount.setVisibility(count > 0 || showTitleCountWhenZero ? VISIBLE : GONE);
    }

    public void setShowTitleCountWhenCountIsZero(boolean show) {
        showTitleCountWhenZero = show;
    }

    private static void setIcon(TextView button, int resId) {
        button.setText(null);
        button.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    private static void setLabel(TextView button, CharSequence text) {
        button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        button.setText(text);
    }

    private static void setCount(TextView badge, int count) {
        badge.setText(String.valueOf(count));
        badge.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    public void showLeftButton() {
        leftLayout.setVisibility(VISIBLE);
    }

    public void setLeftButtonIcon(int resId) {
        setIcon(leftButton, resId);
        showLeftButton();
    }

    public void setLeftButtonOnClickListener(OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setLeftButtonNotiNew(boolean show) {
        leftNotiNew.setVisibility(show ? VISIBLE : GONE);
    }

    public void setMiddleButtonVisibility(int visibility) {
        middleLayout.setVisibility(visibility);
    }

    public void showRightButton() {
        rightLayout.setVisibility(VISIBLE);
    }

    public void hideRightButton() {
        rightLayout.setVisibility(GONE);
    }

    public TextView getRightButton() {
        return rightButton;
    }

    public TextView getButton() {
        return rightButton;
    }

    public void setRightButtonIcon(int resId) {
        setIcon(rightButton, resId);
        showRightButton();
    }

    public void setRightButtonLabel(int resId) {
        setRightButtonLabel(getResources().getString(resId));
    }

    public void setRightButtonLabel(CharSequence text) {
        setLabel(rightButton, text);
        showRightButton();
    }

    /**
     * selected marks the button as the active choice.
     */
    public void setRightButtonLabel(CharSequence text, boolean selected) {
        setRightButtonLabel(text);
        rightButton.setSelected(selected);
    }

    /**
     * Marks the right button as the action to take now.
     */
    public void setRightButtonHighLight(boolean highlight) {
        rightButton.setActivated(highlight);
    }

    public void setRightButtonEnabled(boolean enabled) {
        rightButton.setEnabled(enabled);
    }

    public void setRightButtonOnClickListener(OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    public void setRightButtonNotiNew(boolean show) {
        rightNotiNew.setVisibility(show ? VISIBLE : GONE);
    }

    public void setRightButtonNotiCount(int count) {
        setCount(rightNotiCount, count);
    }
}
