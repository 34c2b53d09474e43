/*
 * Shows the panel's "all groups" row as one inflated layout, and setChecked switches its check
 * image between visible and invisible.
 */
package jp.quatenex.myhome.android.activity.privacygroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import jp.quatenex.line.android.R;

public class PrivacyGroupPanelHeaderView extends LinearLayout
{
	public ImageView checkImage;

	public PrivacyGroupPanelHeaderView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews();
	}

	public PrivacyGroupPanelHeaderView(Context context)
	{
		super(context);
		initViews();
	}

	private void initViews()
	{
		// inflate with this as root attaches the layout to this view and returns it, so
		// findViewById searches the inflated children.
		this.checkImage = ((ImageView)inflate(getContext(), R.layout.layout_privacy_panel_list_header, this).findViewById(R.id.panel_header_check_image));
	}

	public final void setChecked(boolean checked)
	{
		// INVISIBLE rather than GONE keeps the image's space, so the row does not shift.
		this.checkImage.setVisibility(checked ? View.VISIBLE: View.INVISIBLE);
	}
}
