/*
 * Wraps an inflated row that shows one of two panels and asks a LoadMoreListener to load more. A
 * click does this only while the alternate panel is showing, and the row then switches back to the
 * normal panel. Subclasses may supply their own layout, which must contain both panel ids, and may
 * override notifyCallback.
 */
package jp.quatenex.myhome.android.view;

import jp.quatenex.line.android.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class SwitchablePanelView implements ViewableItemView
{
	private final View contentView;
	private final View normalPanel;
	final View alternatePanel;
	final LoadMoreListener listener;

	public SwitchablePanelView(Context context, LoadMoreListener listener)
	{
		this(context, listener, R.layout.item_toggle_status);
	}

	protected SwitchablePanelView(Context context, LoadMoreListener listener, int layoutId)
	{
		this.listener = listener;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(layoutId, null);

		contentView.setOnClickListener(new ToggleClickListener(this));
		contentView.setWillNotCacheDrawing(true);

		normalPanel = contentView.findViewById(R.id.toggle_normal);
		alternatePanel = contentView.findViewById(R.id.toggle_alternate);
	}

	@Override
	public final View getItemView()
	{
		return contentView;
	}

	@Override
	public final void refresh()
	{
		
	}

	/**
	 * Unlike a click, onTapped notifies no matter which panel is showing.
	 */
	public final void onTapped()
	{
		notifyCallback();
		showNormalPanel();
	}

	public final void showNormalPanel()
	{
		// The check skips redundant changes; the other panel is set to GONE so it takes up no
		// space.
		if (normalPanel.getVisibility() != View.VISIBLE)
		{
			alternatePanel.setVisibility(View.GONE);
			normalPanel.setVisibility(View.VISIBLE);
		}
	}

	public final void showAlternatePanel()
	{
		if (alternatePanel.getVisibility() != View.VISIBLE)
		{
			normalPanel.setVisibility(View.GONE);
			alternatePanel.setVisibility(View.VISIBLE);
		}
	}

	protected void notifyCallback()
	{
		listener.onLoadMore();
	}
}
