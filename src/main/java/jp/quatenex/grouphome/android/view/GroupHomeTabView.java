/*
 * Shows the group home tab bar inflated from a layout: note, album and member labels, each with an
 * indicator and a new-badge, plus a "more" button. Colors come from the theme when it provides
 * them, otherwise from the defaults. Taps on all four wrappers go to one TabClickListener.
 * setSelectTab resets the three labels and highlights one of them.
 */
package jp.quatenex.grouphome.android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.theme.ThemeItemType;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;

public class GroupHomeTabView extends LinearLayout {

    TextView noteTab;
    TextView albumTab;
    TextView memberTab;

    // タブの文字カラーの変数：selectedTextColor, normalTextColor
    // 選択状態 (selectedTextColor) 文字色デフォルト：(#515C7E)
    // 非選択状態 (normalTextColor) 文字色デフォルト：(#8B939D)
    private static final int DEFAULT_SELECTED_COLOR = Color.parseColor("#515C7E");
    private static final int DEFAULT_NORMAL_COLOR = Color.parseColor("#8B939D");
    int selectedTextColor = DEFAULT_SELECTED_COLOR;
    int normalTextColor = DEFAULT_NORMAL_COLOR;

    /**
     * One listener instance serves all four tab wrappers.
     */
    TabClickListener tabClickListener = new TabClickListener(this);

    OnSelectTabListener onSelectTabListener;

    public GroupHomeTabView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        inflate(context, R.layout.group_home_tab, this);
        noteTab = (TextView)findViewById(R.id.group_home_tab_note);
        albumTab = (TextView)findViewById(R.id.group_home_tab_album);
        memberTab = (TextView)findViewById(R.id.group_home_tab_member_);

        findViewById(R.id.group_home_tab_note_wrapper).setOnClickListener(tabClickListener);
        findViewById(R.id.group_home_tab_album_wrapper).setOnClickListener(tabClickListener);
        findViewById(R.id.group_home_tab_member_wrapper).setOnClickListener(tabClickListener);
        findViewById(R.id.group_home_tab_more_wrapper).setOnClickListener(tabClickListener);

        // Theme 関連処理
        Map<ThemeItemType, Integer> colorMap = ThemeManager.getColorMap(ThemeKey.GROUPHOME_MAIN, 2131623954);
        if (colorMap != null) {
            Integer color = colorMap.get(ThemeItemType.TEXT_COLOR);
            if (color != null) {
                selectedTextColor = color;
            }
        }

        // The same lookup with a different key supplies normalTextColor.
        colorMap = ThemeManager.getColorMap(ThemeKey.GROUPHOME_MAIN, 2131623953);
        if (colorMap != null) {
            Integer color = colorMap.get(ThemeItemType.TEXT_COLOR);
            if (color != null) {
                normalTextColor = color;
            }
        }

        // The color found for the note indicator is applied to all three indicators.
        colorMap = ThemeManager.getColorMap(ThemeKey.GROUPHOME_MAIN, R.id.group_home_tab_note_tab_indicator);
        if (colorMap != null) {
            Integer color = colorMap.get(ThemeItemType.BG_COLOR);
            if (color != null) {
                findViewById(R.id.group_home_tab_note_tab_indicator).setBackgroundColor(color.intValue());
                findViewById(R.id.group_home_tab_album_tab_indicator).setBackgroundColor(color.intValue());
                findViewById(R.id.group_home_tab_member_tab_indicator).setBackgroundColor(color.intValue());
            }
        }

        ThemeManager.applyViewTypeById(findViewById(R.id.group_home_tab_bottom_bar),
                ThemeKey.GROUPHOME_MAIN, R.id.group_home_tab_bottom_bar);
        ThemeManager.applyViewTypeById(findViewById(R.id.group_home_tab_more_wrapper),
                ThemeKey.GROUPHOME_MAIN, R.id.group_home_tab_more_wrapper);
        ThemeManager.applyViewTypeById(findViewById(R.id.group_home_tab_more_new_badge),
                ThemeKey.GROUPHOME_MAIN, R.id.group_home_tab_more_new_badge);
    }

    public void setOnSelectTabListener(OnSelectTabListener listener) {
        onSelectTabListener = listener;
    }

    /**
     * TAB_MORE returns early, so the current highlight stays as it is. For the other tabs, all
     * three labels go back to normal color, normal weight and a hidden indicator, then the chosen
     * one gets the selected color, bold text and its indicator.
     */
    public void setSelectTab(TabType tab) {
        if (tab == TabType.TAB_MORE) {
            return;
        }
        noteTab.setTextColor(normalTextColor);
        albumTab.setTextColor(normalTextColor);
        memberTab.setTextColor(normalTextColor);

        noteTab.setTypeface(Typeface.DEFAULT);
        albumTab.setTypeface(Typeface.DEFAULT);
        memberTab.setTypeface(Typeface.DEFAULT);
        
        findViewById(R.id.group_home_tab_note_tab_indicator).setVisibility(View.GONE);
        findViewById(R.id.group_home_tab_album_tab_indicator).setVisibility(View.GONE);
        findViewById(R.id.group_home_tab_member_tab_indicator).setVisibility(View.GONE);
        switch (tab) {
            case TAB_NOTE:
                noteTab.setTextColor(selectedTextColor);
                noteTab.setTypeface(Typeface.DEFAULT_BOLD);
                findViewById(R.id.group_home_tab_note_tab_indicator).setVisibility(View.VISIBLE);
                if (onSelectTabListener != null) {
                }
                break;
                
            case TAB_ALBUM:
                albumTab.setTextColor(selectedTextColor);
                albumTab.setTypeface(Typeface.DEFAULT_BOLD);
                findViewById(R.id.group_home_tab_album_tab_indicator).setVisibility(View.VISIBLE);
                if (onSelectTabListener != null) {
                }
                break;
                
            case TAB_MEMBER:
                memberTab.setTextColor(selectedTextColor);
                memberTab.setTypeface(Typeface.DEFAULT_BOLD);
                findViewById(R.id.group_home_tab_member_tab_indicator).setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }
    
    /**
     * Sets visibility on a tab's wrapper, which is also the view that receives clicks, so a hidden
     * tab cannot be tapped.
     */
    public void setTabVisibility(TabType tabType, int visibility) {
        switch (tabType) {
            case TAB_NOTE:
                findViewById(R.id.group_home_tab_note_wrapper).setVisibility(visibility);
                break;
            case TAB_ALBUM:
                findViewById(R.id.group_home_tab_album_wrapper).setVisibility(visibility);
                break;
            case TAB_MEMBER:
                findViewById(R.id.group_home_tab_member_wrapper).setVisibility(visibility);
                break;
            case TAB_MORE:
                findViewById(R.id.group_home_tab_more_wrapper).setVisibility(visibility);
                break;
            default:
                break;
        }
    }

    /**
     * タブのbadgeを管理するメソッド
     *
     * @param tab 該当のタブTYPE
     * @param isShow 表示フラグ
     */
    public void setTabNewBadge(TabType tab, boolean isShow) {
        // TAB_MORE falls to the default branch, so its badge is not changed here.
        final int visibility = isShow ? View.VISIBLE : View.GONE;
        switch (tab) {
            case TAB_NOTE:
                findViewById(R.id.group_home_tab_note_new_badge).setVisibility(visibility);
                break;
            case TAB_ALBUM:
                findViewById(R.id.group_home_tab_album_new_badge).setVisibility(visibility);
                break;
            case TAB_MEMBER:
                findViewById(R.id.group_home_tab_member_new_badge).setVisibility(visibility);
                break;
            default:
                break;
        }
    }
}
