/*
 * Action row under a post, with a share button and a combined like-and-comment count. bind stores
 * the post and shows or hides the count. A tap on the share button goes to onStickerClick; any
 * other tap or long press on the row goes to the menu callbacks.
 */
package jp.quatenex.grouphome.android.view.post;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.quatenex.line.android.R;
import jp.quatenex.myhome.android.model2.Post;

public class PostShareBtnView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {

    Post post;

    PostStickerListener listener;

    View shareButton;

    View commentButton;
    View likeButton;

    View countContainer;
    TextView countText;


    public PostShareBtnView(Context context) {
        super(context);

        setGravity(Gravity.CENTER_VERTICAL);

        inflate(context, R.layout.post_view_share_btn, this);

        shareButton = findViewById(R.id.post_btn_share);
        commentButton = findViewById(R.id.post_btn_comment);
        likeButton = findViewById(R.id.post_btn_like);

        countContainer = findViewById(R.id.post_btn_count_container);
        countText = (TextView) findViewById(R.id.post_btn_count_text);

        shareButton.setOnClickListener(this);
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    public void setOnPostShareBtnViewListener(PostStickerListener listener) {
        this.listener = listener;
    }

    public final void bind(Post post, boolean withCount) {
        this.post = post;

        // This local total shadows the count text field, which is reached as this.countText below.
        // For example, three likes and two comments show "5".
        long countText = this.post.likeCount + this.post.commentCount;
        // The count is hidden both when the caller asks for no count and when the total is zero or
        // less.
        if (!withCount || countText <= 0) {
            countContainer.setVisibility(View.GONE);
            this.countText.setVisibility(View.GONE);
        } else {
            countContainer.setVisibility(View.VISIBLE);
            this.countText.setVisibility(View.VISIBLE);
            this.countText.setText(String.valueOf(countText));
        }

    }

    @Override
    public void onClick(View v) {
        // Only the share button and the row itself have this listener; the comment and like
        // buttons get none here.
        if (v == shareButton) {
            listener.onStickerClick(v, post);
        } else {
            listener.onClickMenu(v, post);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        return listener.onLongClickMenu(v, post);
    }
}
