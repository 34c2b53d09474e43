/*
 * One row view serves both the title row and group rows of the settings list. bindItem first fills
 * text for the row type, then shows the title text or the group section, setting both visibilities
 * each time. The more button gets a fixed touch listener, and the action text gets a new click
 * listener around the callback on each setRowEventCallback. Both carry the row position as a tag.
 */
package jp.quatenex.myhome.android.activity.privacygroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;

public class PrivacyGroupSettingsRowView extends RelativeLayout
{
	private TextView titleText;
	private View groupSection;
	private ImageView moreButton;
	private TextView nameText;
	private TextView countText;
	private TextView actionText;
	RowActionListener callback;

	private View.OnTouchListener touchListener = new RowTouchListener(this);

	public PrivacyGroupSettingsRowView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews();
	}

	public PrivacyGroupSettingsRowView(Context context)
	{
		super(context);
		initViews();
	}


	private void initViews()
	{
		View rootView = inflate(getContext(), R.layout.layout_privacy_setting_list_row, this);
		ThemeManager.applyViewType(rootView, ThemeKey.SEARCH_BAR);

		this.titleText = ((TextView)rootView.findViewById(R.id.setting_title_text));
		this.groupSection = rootView.findViewById(R.id.setting_group_section);
		this.moreButton = ((ImageView)rootView.findViewById(R.id.setting_more_btn));
		this.nameText = ((TextView)rootView.findViewById(R.id.setting_name));
		this.countText = ((TextView)rootView.findViewById(R.id.setting_count));
		// The count stays hidden until the row is bound as a group.
		this.countText.setVisibility(View.GONE);
		this.actionText = ((TextView)rootView.findViewById(R.id.setting_action_text));

		this.moreButton.setOnTouchListener(this.touchListener);
	}

	public void setRowEventCallback(RowActionListener callback)
	{
		this.callback = callback;
		// Replaces any earlier click listener, so only the latest callback is used.
		this.actionText.setOnClickListener(new RowClickListener(this, callback));
	}

	/**
	 * A group row tags its more button and action text with position; a title row shows the count
	 * only when positive, e.g. 3 gives the title text plus "(3)".
	 */
	public final void bindItem(int position, PrivacyGroupRow item, int groupCount)
	{
		switch (item.type)
		{
			case GROUP:
				this.nameText.setText(item.group.label);
				this.countText.setVisibility(View.VISIBLE);
				this.countText.setText(String.valueOf(item.group.count));
				this.moreButton.setTag(Integer.valueOf(position));
				this.actionText.setTag(Integer.valueOf(position));
				break;
			case TITLE:
				if (groupCount > 0)
				{
					String title = getContext().getString(R.string.privacy_group_title) + "(" + groupCount + ")";
					this.titleText.setText(title);
				}
				else
				{
					this.titleText.setText(getContext().getString(R.string.privacy_group_title));
				}
		}

		// Both visibilities are set for each type so a row first bound as the other type shows the
		// right section.
		switch (item.type)
		{
			case GROUP:
				this.titleText.setVisibility(View.GONE);
				this.groupSection.setVisibility(View.VISIBLE);
				break;
			case TITLE:
				this.titleText.setVisibility(View.VISIBLE);
				this.groupSection.setVisibility(View.GONE);
				break;
		}
	}
}
