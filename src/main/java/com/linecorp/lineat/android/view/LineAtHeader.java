/*
 * Restyles a Header subclass with this app's background, text colors and back arrow image. Both
 * constructors call the superclass first and then look up the icon view. applyStyle sets a
 * background only when none is set, recolors the title, subtitle and countdown text, and swaps the
 * back arrow image. setTextColorById loads a color resource as either a single color or a color
 * state list.
 */
package com.linecorp.lineat.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.linecorp.lineat.android.R;

import jp.quatenex.line.android.common.view.header.Header;

/**
 * LINE@アプリのヘッダービュー。
 *
 */
public class LineAtHeader extends Header {
    private ImageView icon;

    public LineAtHeader(Context context) {
        super(context);
        this.initViews();
    }

    public LineAtHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
    }

    private void initViews() {
        // findViewById returns null when no descendant has this id, which leaves icon null.
        this.icon = (ImageView)findViewById(R.id.header_row_icon_image);
    }

    /**
     * ヘッダーの見た目をLINE@のものに変更する。
     */
    @Override
    @SuppressLint("ResourceAsColor")
    public final void applyStyle(boolean flag) {
        // 何もBackgroundを指定していない場合のみ使う
        if (getBackground() == null) {
            Drawable drawable = getResources().getDrawable(R.drawable.btn_common_flat2);
            // setBackground exists only from API 16, so older devices use setBackgroundDrawable,
            // which sets the same drawable.
            if (Build.VERSION.SDK_INT >= 16) {
                setBackground(drawable);
            } else {
                setBackgroundDrawable(drawable);
            }
        }

        // タイトル文字列の色を変更
        this.setTextColorById(R.id.header_title, R.color.ga);
        // サブ文字列の色を変更
        this.setTextColorById(R.id.header_sub_title, R.color.ni);
        // 残りタイム文字列の色を変更
        this.setTextColorById(R.id.header_sub_countdown_time, R.color.nj);
        // 戻るアイコンの画像を変更
        View target = this.findViewById(R.id.header_back_button_arrow);
        // The arrow image is replaced only when that id names an ImageView.
        if (target != null && (target instanceof ImageView)) {
            ((ImageView)target).setImageResource(R.drawable.icon_common_back_transparent_85x98_selector);
        }
    }

    /**
     * idを指定し、TextViewの色を変更する。
     *
     * @param id       色を変更する対象のidを指定する。
     * @param colorRes 設定する色のリソースIDを指定する。
     */
    private final void setTextColorById(int id, int colorRes)
    {
        // A view that is missing or is not a TextView is left unchanged.
        View element = this.findViewById(id);
        if (element != null && (element instanceof TextView)) {
            TextView elementText = (TextView) element;
            Resources resources = getResources();
            TypedValue value = new TypedValue();
            // Passing true follows references to the final value. A color defined as a selector
            // XML resolves to its file path with type TYPE_STRING, so it is loaded as a
            // ColorStateList; a plain color is set as one int.
            resources.getValue(colorRes, value, true);
            if (value.type == TypedValue.TYPE_STRING) {
                elementText.setTextColor(resources.getColorStateList(colorRes));
            } else {
                int currentColor = resources.getColor(colorRes);
                elementText.setTextColor(currentColor);
            }
        }
    }

    /**
     * Takes a color resource id, not a color int, and recolors only the title.
     */
    public final void setTitleTextColor(int colorRes) {
        this.setTextColorById(R.id.header_title, colorRes);
    }
}
