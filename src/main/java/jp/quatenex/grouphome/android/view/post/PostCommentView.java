/*
 * Renders one comment of a post as a row. bind picks the comment by index and fills the writer's
 * avatar, name, status icon, time, text or deleted notice and an optional media attachment, and it
 * may play a one-time highlight. Touches on the row, text, name and sticker go to a
 * PostAttachmentListener, which also loads the attachment image, so a listener should be set
 * through setOnPostCommentViewListener before bind or any click. The post and comment stored by
 * bind are the values the click handlers pass back.
 */
package jp.quatenex.grouphome.android.view.post;

import android.content.Context;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.customview.StickerView;
import jp.quatenex.myhome.android.activity.publichome.PublicHomeUtils;
import jp.quatenex.myhome.android.model.AttachmentItem;
import jp.quatenex.myhome.android.model2.ApprovalState;
import jp.quatenex.myhome.android.model2.Comment;
import jp.quatenex.myhome.android.model2.Post;
import jp.quatenex.myhome.android.view.TextStyle;

import unnamed.DisplayUtils;
import unnamed.AppSetup;
import unnamed.PostValidator;
import unnamed.StringUtils;
import unnamed.UiUtils;

public class PostCommentView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener
{
    final PostProfileImageView profileImage;
    final ImageView statusIcon;
    final TextView nameText;
    final TextView timeText;
    TextView contentText;
    TextView extraText;
    final View attachmentArea;
    final StickerView stickerView;
    final ImageView badgeImage;
    /**
     * Its tag is set to the bound comment in bind, so a handler given to
     * setOnApproveCommentClickListener can read which comment was tapped.
     */
    final View actionView;

    PostAttachmentListener listener;
    
    Post post;
    Comment comment;
    /**
     * Forwarded unchanged to PostTextView.setPostText on each bind.
     */
    boolean showAllText;
    
    
    public PostCommentView(Context context)
    {
        super(context);
        inflate(context, R.layout.post_end_of_post_comment, this);
        
        setWillNotCacheDrawing(true);
        
        profileImage = (PostProfileImageView) findViewById(R.id.post_detail_comment_crew_thumb);
        
        statusIcon = (ImageView) findViewById(R.id.post_detail_comment_crew_thumb_status_icon);
        nameText = (TextView) findViewById(R.id.post_detail_comment_crew_name);

        timeText = (TextView) findViewById(R.id.post_detail_comment_crew_time);
        
        contentText = (TextView) findViewById(R.id.post_detail_comment_text);
        // The extra text view is looked up only on versions that
        // PublicHomeUtils.isAffectedAndroidVersion reports; otherwise the field stays null.
        if (PublicHomeUtils.isAffectedAndroidVersion()) {
            extraText = (TextView) findViewById(R.id.post_detail_comment_extra_text);
        }

        attachmentArea = findViewById(R.id.post_detail_comment_attachment_area);
        stickerView = (StickerView) findViewById(R.id.post_detail_comment_sticker);
        badgeImage = (ImageView) findViewById(R.id.post_detail_comment_video_play);

        actionView = findViewById(R.id.post_detail_comment_crew_action);

        
        // Taps on the row, sticker, text and name all reach onClick, and only the sticker is
        // routed differently there.
        setOnClickListener(this);
        stickerView.setOnClickListener(this);
        contentText.setOnClickListener(this);
        nameText.setOnClickListener(this);
        
        // The profile image and name get long-click handling only once
        // setOnApproveCommentClickListener runs.
        setOnLongClickListener(this);
        contentText.setOnLongClickListener(this);
        stickerView.setOnLongClickListener(this);
    }
    
    public void setOnPostCommentViewListener(PostAttachmentListener listener)
    {
        this.listener = listener;
        // The profile image reports its own touches directly to the same listener, not through
        // this view.
        this.profileImage.setOnPostProfileListener(this.listener);
    }

    public void setOnApproveCommentClickListener(OnClickListener likeCommentListener) {
        // Reveals a child found by a fixed resource id, then routes actionView taps to the given
        // handler, while the profile image and name start forwarding long presses to onLongClick.
        findViewById(2131625586).setVisibility(View.VISIBLE);
        actionView.setOnClickListener(likeCommentListener);
        profileImage.setOnLongClickListener(this);
        nameText.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        // The sticker reports only its attachment; every other view, including the row itself,
        // reports the whole comment.
        if (view == stickerView) {
            listener.onClickSticker(view, post, comment.attachment);
            return;
        }
        listener.onAttachmentClick(post, comment);
    }

    @Override
    public boolean onLongClick(View v) {
        // A long press on the sticker goes through onClickAttachment with both the attachment and
        // the comment, and the returned value decides whether the long press is consumed.
        if (v == stickerView) {
            return listener.onClickAttachment(v, post, comment.attachment, comment);
        }
        return listener.onAttachmentLongClick(post, comment);
    }

    public final void bind(Post post, int commentIndex, boolean showAllText)
    {
        this.post = post;
        this.showAllText = showAllText;
        
        try
        {
            // An index past the end of the list, or any other lookup failure, clears the comment
            // and returns before any child is updated, so the children keep what the previous bind
            // showed.
            comment = this.post.comments.get(commentIndex);
        }
        catch (Exception e)
        {
            comment = null;
            return;
        }
        
        actionView.setTag(comment);
        
        profileImage.bindWithDetail(this.post, comment);
        if (PostValidator.isDisplayable(comment.writer)) {
            nameText.setText(comment.writer.displayName);
        } else {
            nameText.setText("unknown");
        }
        // The badge appears only when the comment was written by the post's writer and the post
        // has a displayable official home. LINE_AT picks one of two icons by approval state,
        // OFFICIAL uses a single icon, and any other type hides it.
        if (comment.isByPostWriter(post) && PostValidator.isDisplayable(post.officialHome)) {
            switch (post.officialHome.type) {
                case LINE_AT:
                    statusIcon.setVisibility(View.VISIBLE);
                    statusIcon.setImageResource(
                            post.officialHome.approvalState == ApprovalState.APPROVED ? R.drawable.feed_info_lineover :
                            R.drawable.feed_info_rejectover);
                    break;
                case OFFICIAL:
                    statusIcon.setVisibility(View.VISIBLE);
                    statusIcon.setImageResource(R.drawable.feed_info_officialover);
                    break;
                default:
                    statusIcon.setVisibility(View.GONE);
                    break;
            }
        }
        else {
            statusIcon.setVisibility(View.GONE);
        }
        
        if (comment != null) {
            timeText.setText(UiUtils.formatFileSize(comment.createdTime));
        }
        // Text, attachment area and video badge are hidden first, so a reused row shows only what
        // this comment turns back on.
        contentText.setVisibility(View.GONE);
        attachmentArea.setVisibility(View.GONE);
        badgeImage.setVisibility(View.GONE);
        
        if (comment.blind) { // if deleted
            contentText.setTextColor(0xFFAAAAAA);
            contentText.setText(R.string.myhome_post_deleted_comment);
            contentText.setVisibility(View.VISIBLE);
        } else {
            // A comment can show both text and an attachment; empty text leaves the text view
            // hidden.
            if (StringUtils.isNotEmpty(comment.commentText)) {
                contentText.setTextColor(0xFF555C66);
                contentText.setVisibility(View.VISIBLE);
                PostTextView.setPostText(contentText, this.post, comment.commentText, comment.recallInfos, TextStyle.RECALL, this.showAllText, false, this.listener);
            }
            if (PostValidator.isDisplayable(comment.attachment)) {
                AttachmentItem attachment = comment.attachment;
                
                attachmentArea.setVisibility(View.VISIBLE);

                
                // fall back to a default-sized item when the comment has none
                if (attachment == null || attachment == AttachmentItem.EMPTY) {
                    attachment = new AttachmentItem();
                    // For example, on a display where 1 dp is 2 px, the fallback is a 108 x 108 px
                    // square.
                    attachment.width = DisplayUtils.dpToPx(getContext(), 54f);
                    attachment.height = attachment.width;
                }

                int width = attachment.width;
                int height = attachment.height;
                
                // A zero width or height skips sizing, so the sticker keeps its previous layout
                // params and no video badge is shown.
                if (width != 0 && height != 0) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) stickerView.getLayoutParams();
                    lp.width = width;
                    lp.height = height;
                    lp.topMargin = DisplayUtils.dpToPx(AppSetup.getContext(), 6f);
                    
                    if (attachment.type.isVideo()) { //VIDEO
                        lp = (RelativeLayout.LayoutParams) badgeImage.getLayoutParams();
                        // The badge sits near the bottom-right corner of the media. For the 54 dp
                        // fallback, its top margin is about 54 - 25.9 = 28.1 dp and its left
                        // margin about 54 - 27.2 = 26.8 dp, both converted to pixels.
                        lp.topMargin = height - DisplayUtils.dpToPx(25.863f);
                        lp.leftMargin = width - DisplayUtils.dpToPx(27.203001f);
                        badgeImage.setVisibility(View.VISIBLE);
                    }
                }
                
                // A missing cache key is derived from the post id and the comment id and stored on
                // the attachment object, so later loads of that object reuse it.
                if (attachment.cacheKey == null) {
                    attachment.cacheKey = this.post.postId + comment.id;
                }
                
                listener.loadMediaImage(attachment, stickerView, attachment.cacheKey);
            }
        }
        
        // The flag is cleared before animating, so the highlight plays once even if the same
        // comment is bound again.
        if (comment.highlighted) {
            comment.highlighted = false;
            // Padding is saved and restored because setting a background resource can replace the
            // view's padding with the drawable's own padding.
            int[] padding = new int[] {getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom()};
            setBackgroundResource(R.drawable.transition_comment_highlight);
            setPadding(padding[0], padding[1], padding[2], padding[3]);
            ((TransitionDrawable) getBackground()).startTransition(1000);
        }
    }

}
