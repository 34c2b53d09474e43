/*
 * A single tab-bar item for one MainTab. It inflates an icon, label and badge layout, sets the
 * tab's icon and label, and later switches the icon between on and off images as the view is
 * selected. Each icon change first asks ThemeManager to apply a themed drawable and falls back to
 * the plain resource when that returns false. The badge shows a number capped at 999+, or an N
 * marker on tabs other than timeline; the timeline tab shows new posts through its icon instead.
 */
package jp.quatenex.line.android.activity.main;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;

import unnamed.DisplayUtils;

public class GnbItemView extends FrameLayout
{
    private final ImageView iconView;
    private final TextView labelView;
    private final TextView badgeView;
    private final MainTab tab;

    // タイムラインの新着投稿表示フラグ
    private boolean selected = false;

    public GnbItemView(Context context, MainTab tab)
    {
        super(context);

        // Inflating into this view must happen first, because the findViewById calls below only
        // find children that already exist.
        inflate(getContext(), R.layout.gnb_item_view, this);
        iconView = (ImageView)findViewById(R.id.gnb_item_icon);
        this.tab = tab;
        this.badgeView = (TextView)findViewById(R.id.gnb_item_badge);
        // On screens denser than DENSITY_HIGH the badge is pushed down by a 5dp top margin; if the
        // badge has no layout params, the margin from the layout file is kept.
        if (DisplayUtils.getDensityDpi() > DisplayMetrics.DENSITY_HIGH) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) badgeView.getLayoutParams();
            if (lp != null) {
                lp.topMargin = DisplayUtils.dpToPx(5.0F);
                badgeView.setLayoutParams(lp);
            }
        }
        labelView = (TextView)findViewById(R.id.gnb_item_label);
        // Theme styling for the whole item is applied before the per-tab icon below.
        ThemeManager.applyViewType(this, ThemeKey.MAIN_TAB_BAR_ITEM);

        switch (tab) {
        case FRIEND: {
            // ThemeManager is given the off drawable; when it returns false, the plain icon
            // resource is set instead, which is a different drawable from the off one.
            if(!ThemeManager.applyViewTypeById(iconView, ThemeKey.MAIN_TAB_BAR_ITEM_FRIEND, R.drawable.tab_bar_btn_addressbook_off)) {
                iconView.setImageResource(R.drawable.tab_bar_btn_addressbook);
            }
            labelView.setText(R.string.gnb_nav_friends);
            break;
        }
        case TALK: {
            if(!ThemeManager.applyViewTypeById(iconView, ThemeKey.MAIN_TAB_BAR_ITEM_TALK, R.drawable.tab_bar_btn_chat_off)) {
                iconView.setImageResource(R.drawable.tab_bar_btn_chat);
            }
            labelView.setText(R.string.gnb_nav_chat);
            break;
        }
        case TIMELINE: {
            if(!ThemeManager.applyViewTypeById(iconView, ThemeKey.MAIN_TAB_BAR_ITEM_TIMELINE, R.drawable.tab_bar_btn_timeline_off)) {
                iconView.setImageResource(R.drawable.tab_bar_btn_timeline);
            }
            labelView.setText(R.string.gnb_nav_timeline);
            break;
        }
        case MORE: {
            if(!ThemeManager.applyViewTypeById(iconView, ThemeKey.MAIN_TAB_BAR_ITEM_MORE, R.drawable.tab_bar_btn_more_off)) {
                iconView.setImageResource(R.drawable.tab_bar_btn_more);
            }
            labelView.setText(R.string.more);
            break;
        }
        // A MainTab without a case here makes construction throw, so a new tab constant needs a
        // case both here and in setSelected.
        default:
            throw new IllegalArgumentException("undefined type. type=" + tab);
        }
    }

    /**
     * Stores the new-post flag. The timeline tab shows it through its icon; every other tab shows
     * or hides an N in the badge view, and the N replaces any count text shown there.
     */
    final void setNewPostVisible(boolean visible)
    {
        this.selected = visible;
        if (tab.equals(MainTab.TIMELINE)) {
            updateTimelineIcon();
        } else {
            badgeView.setVisibility(visible ? VISIBLE : GONE);
            if (visible) {
                badgeView.setText("N");
            }
        }
    }

    final void setBadgeCount(int count)
    {
        // Zero and negative counts hide the badge; for example, 1500 shows as 999+ and 42 shows as
        // 42.
        if (count > 0) {
            badgeView.setVisibility(VISIBLE);
            if (count > 999) {
                badgeView.setText("999+");
            } else {
                badgeView.setText(String.valueOf(count));
            }
        } else {
            badgeView.setVisibility(GONE);
        }
    }

    /**
     * Selection takes priority over the new-post flag. A selected timeline tab shows the on icon
     * even when new posts exist; an unselected one shows the new icon when the flag is set and the
     * off icon otherwise.
     */
    private void updateTimelineIcon() {
        int resId;
        if (isSelected()) {
            resId = R.drawable.tab_bar_btn_timeline_on;
        } else if (selected) {
            resId = R.drawable.tab_bar_btn_timeline_new;
        } else {
            resId = R.drawable.tab_bar_btn_timeline_off;
        }

        if(!ThemeManager.applyViewTypeById(iconView, ThemeKey.MAIN_TAB_BAR_ITEM_TIMELINE, resId)) {
            iconView.setImageResource(resId);
        }
    }

    @Override
    public void setSelected(boolean select)
    {
        // super.setSelected runs first so that isSelected() inside updateTimelineIcon already
        // reports the new state.
        super.setSelected(select);

        // Icon work is skipped while iconView or tab is still unset; the label is handled
        // separately below.
        if (iconView != null && tab != null) {
            switch (tab) {
            case FRIEND: {
                int resId;
                if (select) {
                    resId = R.drawable.tab_bar_btn_addressbook_on;
                } else {
                    resId = R.drawable.tab_bar_btn_addressbook_off;
                }
                if(!ThemeManager.applyViewTypeById(iconView, ThemeKey.MAIN_TAB_BAR_ITEM_FRIEND, resId)) {
                    iconView.setImageResource(resId);
                }
                break;
            }
            case TALK: {
                int resId;
                if (select) {
                    resId = R.drawable.tab_bar_btn_chat_on;
                } else {
                    resId = R.drawable.tab_bar_btn_chat_off;
                }
                if(!ThemeManager.applyViewTypeById(iconView, ThemeKey.MAIN_TAB_BAR_ITEM_TALK, resId)) {
                    iconView.setImageResource(resId);
                }
                break;
            }
            case TIMELINE: {
                updateTimelineIcon();
                break;
            }
            case MORE: {
                int resId;
                if (select) {
                    resId = R.drawable.tab_bar_btn_more_on;
                } else {
                    resId = R.drawable.tab_bar_btn_more_off;
                }
                if(!ThemeManager.applyViewTypeById(iconView, ThemeKey.MAIN_TAB_BAR_ITEM_MORE, resId)) {
                    iconView.setImageResource(resId);
                }
                break;
            }
            default:
                throw new IllegalArgumentException("undefined type. type=" + tab);
            }
        }

        if (labelView != null) {
            labelView.setSelected(select);
        }
    }
}
