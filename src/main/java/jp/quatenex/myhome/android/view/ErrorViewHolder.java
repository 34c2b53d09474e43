/*
 * Holds the parts of an error layout, each looked up once by resource id from the given root view,
 * and applies the GROUPHOME_ERROR theme to that root.
 */
package jp.quatenex.myhome.android.view;

import android.view.View;
import android.widget.TextView;

import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;

public final class ErrorViewHolder extends AbstractViewWrapper {

    public final View contentView;

    public final View actionView;

    public final TextView messageView;

    public final TextView detailView;

    public final View retryView;

    public ErrorViewHolder(View rootView) {
        // itemView comes from AbstractViewWrapper and is set to the root view.
        itemView = rootView;
        contentView = rootView.findViewById(2131624467);
        actionView = rootView.findViewById(2131624083);
        // These two lookups are cast to TextView, so their ids must resolve to TextViews in the
        // inflated layout, or construction fails with a ClassCastException.
        messageView = (TextView) rootView.findViewById(2131624343);
        detailView = (TextView) rootView.findViewById(2131625166);
        retryView = rootView.findViewById(2131625167);
        ThemeManager.applyViewType(rootView, ThemeKey.GROUPHOME_ERROR);
    }
}
