/*
 * A post action button that shows the post's button text and reports a click to a
 * PostImageClickListener together with the bound post. bind and setOnPostActionBtnListener must
 * both run before the first click, since onClick uses the stored post and listener directly.
 */
package jp.quatenex.grouphome.android.view.post;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;
import jp.quatenex.myhome.android.model2.Post;

/**
 * [Group]
 * post action button view
 * 
 *
 */
public class PostActionBtnView extends RelativeLayout implements View.OnClickListener {
	PostImageClickListener listener;
	Post post;
	TextView titleText;

	public PostActionBtnView(Context context) {
		super(context);

		inflate(context, R.layout.ghome_post_action_btn, this);
		titleText = (TextView)findViewById(R.id.ghome_action_btn);
		setOnClickListener(this);
		
		ThemeManager.applyViewType(this,ThemeKey.GROUPHOME_MEMBER_REQUEST);
	}

	public void setOnPostActionBtnListener(PostImageClickListener listener) {
		this.listener = listener;
	}

	public final void bind(Post post) {
		this.post = post;
		// The label comes from the post's button body.
		titleText.setText(this.post.button.body);
	}

	@Override
	public void onClick(View v) {
		// The click is reported through onImageClick, passing the clicked view and the bound post.
		this.listener.onImageClick(v, post);
	}
}
