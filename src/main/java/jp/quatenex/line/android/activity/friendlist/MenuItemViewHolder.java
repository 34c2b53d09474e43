/*
 * Caches the icon, label and badge views of one popup grid cell, so that a recycled cell can be
 * rebound without looking its views up again.
 */
package jp.quatenex.line.android.activity.friendlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.quatenex.line.android.common.ApplicationHolder;

final class MenuItemViewHolder
{
    final FriendAddPopup 	popup;
    private final ImageView icon;
    private final TextView 	label;
    private final ImageView badge;
    
    public MenuItemViewHolder(FriendAddPopup popup, View view) {
    	this.popup 	= popup;
        this.icon	= (ImageView)view.findViewById(2131626413);
        this.label 	= (TextView)view.findViewById(2131626414);
        this.badge 	= (ImageView)view.findViewById(2131626415);
    }

    /**
     * resource is the icon drawable and resId the label string; the string is read through the
     * application, not through the cell's context.
     */
    public final void bind(int resource, int resId, boolean enabled, boolean showBadge)
    {
        String str =  ApplicationHolder.getApplication().getString(resId);
        this.icon.setImageResource(resource);
        this.label.setEnabled(enabled);
        this.label.setText(str);
        // The badge shows only when the item is both enabled and flagged, so a disabled item never
        // shows one.
        this.badge.setVisibility(enabled && showBadge ? View.VISIBLE : View.GONE);
    }
}
