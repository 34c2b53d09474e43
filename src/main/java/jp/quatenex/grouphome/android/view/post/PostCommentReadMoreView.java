/*
 * A comment block that toggles between a collapsed view and an expanded view. Any click expands it
 * and then notifies a PostEventListener. The listener has to be set before the first click.
 */
package jp.quatenex.grouphome.android.view.post;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.quatenex.line.android.R;

/**
 * [Comment][ReadMore]
 * change normal view and read more view
 *
 */
public class PostCommentReadMoreView extends FrameLayout implements View.OnClickListener {
	LinearLayout collapsedView;
	LinearLayout expandedView;
	TextView readMoreText;
	PostEventListener listener;


	public PostCommentReadMoreView(Context context) {
		super(context);
		
		inflate(context, R.layout.ghome_post_comment_read_more, this);
	
		collapsedView = (LinearLayout) findViewById(R.id.collapsed);
		expandedView = (LinearLayout) findViewById(R.id.expanded);
		readMoreText = (TextView) findViewById(R.id.read_more);
		setOnClickListener(this);
	}

	public void setOnCommentReadMoreListener(PostEventListener listener) {
		this.listener = listener;
	}
	
	public final void setExpanded(boolean expanded) {
		// hide collapsed, show expanded
		if (expanded) {
			collapsedView.setVisibility(GONE);
			expandedView.setVisibility(VISIBLE);
		} else {
			// show collapsed, hide expanded
			expandedView.setVisibility(GONE);
			collapsedView.setVisibility(VISIBLE);
			// Collapsing resets the read-more label to its default text.
			readMoreText.setText(R.string.home_post_readmore_default);
		}
	}

	@Override
	public void onClick(View v) {
		// The block expands before the listener is notified, so the listener sees the expanded
		// state.
		setExpanded(true);	
		this.listener.onEvent();
	}
}
