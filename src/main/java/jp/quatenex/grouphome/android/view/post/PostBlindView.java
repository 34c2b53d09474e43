/*
 * A notice row for a blinded post, styled with the cover theme. A click is forwarded to a
 * PostImageLongClickListener as onImageLongClick with the post set by setPost. The listener has to
 * be set before the first click.
 */
package jp.quatenex.grouphome.android.view.post;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;
import jp.quatenex.myhome.android.model2.Post;

/**
 * [Notice(Blind)]
 * posting blind될 경우 notice
 * 
 *
 */
public class PostBlindView extends RelativeLayout implements View.OnClickListener {
	PostImageLongClickListener listener;
	Post post;

	public PostBlindView(Context context) {
		super(context);

		inflate(context, R.layout.momo_post_blind, this);
		setOnClickListener(this);
		
		//Same theme as COVER
		ThemeManager.applyViewTypeById(this, ThemeKey.MYHOME_COVER, R.id.profile_container);
	}

	public void setOnPostBlindListener(PostImageLongClickListener listener) {
		this.listener = listener;
	}

	public final void setPost(Post post) {
		this.post = post;
	}

	@Override
	public void onClick(View v) {
		// A plain click is reported through the long-click callback of the listener.
		this.listener.onImageLongClick(v, post);
	}
}
