/*
 * Holds direct references to the parts of one panel group row, which are public so the code
 * filling the row can set them without repeated lookups. Because inflate is given this as root,
 * rowView is this view itself. arrowImage is looked up by the id panel_header_check_image.
 */
package jp.quatenex.myhome.android.activity.privacygroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.quatenex.line.android.R;

public class PrivacyGroupPanelRowView extends LinearLayout
{
	public ImageView iconImage;
	public TextView titleText;
	public TextView subtitleText;
	public ImageView arrowImage;
	public ImageView badgeImage;
	public View rowView;

	public PrivacyGroupPanelRowView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews();
	}

	public PrivacyGroupPanelRowView(Context context)
	{
		super(context);
		initViews();
	}

	private void initViews()
	{
		this.rowView = inflate(getContext(), R.layout.layout_privacy_panel_list_row, this);
		this.iconImage = ((ImageView)this.rowView.findViewById(R.id.panel_row_icon_image));
		this.titleText = ((TextView)this.rowView.findViewById(R.id.panel_row_title_text));
		this.subtitleText = ((TextView)this.rowView.findViewById(R.id.panel_row_subtitle_text));
		this.arrowImage = ((ImageView)this.rowView.findViewById(R.id.panel_header_check_image));
		this.badgeImage = ((ImageView)this.rowView.findViewById(R.id.panel_row_badge_image));
	}
}
