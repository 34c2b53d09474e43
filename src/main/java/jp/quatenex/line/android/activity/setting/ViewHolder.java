/*
 * Holds the views of one inflated notice row and fills them from a SettingItem. The same layout
 * serves headers and notices. For a header, bind shows the separator block with its title. For a
 * notice, it shows the content block with icon, title, date or summary, and check mark. Each case
 * hides the other block, so a recycled row never shows both.
 */
package jp.quatenex.line.android.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.quatenex.line.android.R;
import unnamed.StringUtils;
import unnamed.Contact;
import unnamed.CommonImageManager;
import unnamed.DecoratedDrawableFactory;
import unnamed.IconType;

final class ViewHolder {
    final SettingsAdapter adapter;
    private View headerView;
    private View contentView;
    private ImageView iconView;
    private TextView titleView;
    private TextView dateView;
    private View checkView;

    /**
     * Subviews are looked up once for each inflated row. The separator starts hidden.
     */
    protected ViewHolder(SettingsAdapter a, View preView) {
        TextView textView;
        adapter = a;
        headerView = preView.findViewById(R.id.notice_right_separator);
        headerView.setVisibility(View.GONE);
        contentView = preView.findViewById(R.id.notice_right_content);
        iconView = (ImageView) contentView.findViewById(R.id.notice_right_icon);
        textView = (TextView) contentView.findViewById(R.id.notice_right_title);
        titleView = textView;
        textView = (TextView) contentView.findViewById(R.id.notice_right_time);
        dateView = textView;
        checkView = contentView.findViewById(R.id.notice_right_checked);
    }

    protected final void bind(SettingItem settings, SelectionListener listener) {
        // A null item, as returned for positions past the notices, leaves the row as it was.
        if (settings != null) {
            if (settings.isHeader()) {
                contentView.setVisibility(View.GONE);
                TextView headerTextView = (TextView) headerView.findViewById(R.id.line_notice_5);
                if (headerTextView != null && StringUtils.isNotEmpty(settings.getTitle())) {
                    headerTextView.setText(settings.getTitle());
                }
                headerView.setVisibility(View.VISIBLE);
                // The header view handles no clicks itself.
                headerView.setOnClickListener(null);
                headerView.setClickable(false);
                return;
            }
            headerView.setVisibility(View.GONE);
            Contact noticeItem = settings.getNotice();
            // The icon loads through the adapter's shared image manager at its default size.
            DecoratedDrawableFactory iconFactory = new DecoratedDrawableFactory(noticeItem.getIconUrl(), CommonImageManager.DEFAULT_SIZE, IconType.APP2APP_ICON_LIST);
            adapter.loader.displayImage(iconView, iconFactory, null);
            if (noticeItem != null) {
                titleView.setText(noticeItem.getTitle());
                // A dated notice shows the formatted time; a notice without a date shows its
                // summary instead.
                if (settings.getDate() != null) {
                    dateView.setText(settings.getDateText());
                } else {
                    dateView.setText(noticeItem.getSummary());
                }
            }
            // The check mark depends only on whether the adapter was given a listener, not on the
            // item.
            if (listener != null) {
                checkView.setVisibility(View.VISIBLE);
            } else {
                checkView.setVisibility(View.GONE);
            }
            contentView.setVisibility(View.VISIBLE);
        }
    }
}
