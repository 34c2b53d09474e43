/*
 * Displays a post's additional contents as a link card: an optional thumbnail with an overlay icon
 * and up to three text lines for title, main and sub text, each with optional link spans. bind
 * requires the contents to be displayable and throws otherwise. Every tap on the card or its
 * children goes through onClick, which logs a link-click event for posts from an official home and
 * then calls PostLinkListener.onLinkClick. The listener also loads the thumbnail, so it must be
 * set before bind.
 */
package jp.quatenex.grouphome.android.view.post;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import jp.quatenex.line.android.R;
import jp.quatenex.myhome.android.model.PhotoSize;
import jp.quatenex.myhome.android.model.LinkedText;
import jp.quatenex.myhome.android.model2.AdditionalContents;
import jp.quatenex.myhome.android.model2.Post;
import jp.quatenex.myhome.android.view.ClickableStyleSpanTextView;
import jp.quatenex.myhome.android.view.TextStyle;

import unnamed.EventName;
import unnamed.EventParam;
import unnamed.PostValidator;
import unnamed.MentionSpanner;
import unnamed.StatsUtil;
import unnamed.StringUtils;
import unnamed.CollectionUtils;

public class PostLinkCardView extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener
{
    Post post;
    
    PostLinkListener listener;
    ImageView thumbImage;
    ImageView playIcon;
    ClickableStyleSpanTextView titleText;
    ClickableStyleSpanTextView descriptionText;
    ClickableStyleSpanTextView urlText;
    
    public PostLinkCardView(Context context)
    {
        super(context);
        inflate(context, R.layout.post_end_of_post_link_card, this);
        
        thumbImage = (ImageView) findViewById(R.id.post_detail_link_card_thumb_image);
        playIcon = (ImageView) findViewById(R.id.post_detail_link_card_thumb_right_over_icon);
        titleText = (ClickableStyleSpanTextView) findViewById(R.id.post_detail_link_card_text_title);
        descriptionText = (ClickableStyleSpanTextView) findViewById(R.id.post_detail_link_card_text_description);
        urlText = (ClickableStyleSpanTextView) findViewById(R.id.post_detail_link_card_text_url);
        
        thumbImage.setOnClickListener(this);
        thumbImage.setOnLongClickListener(this);
        thumbImage.setWillNotCacheDrawing(true);
        playIcon.setOnClickListener(this);
        playIcon.setOnLongClickListener(this);
        
        titleText.setOnClickListener(this);
        titleText.setOnLongClickListener(this);
        descriptionText.setOnClickListener(this);
        descriptionText.setOnLongClickListener(this);
        urlText.setOnClickListener(this);
        urlText.setOnLongClickListener(this);
        
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    public void setOnPostLinkCardViewListener(PostLinkListener listener) {
        this.listener = listener;
    }

    public final void bind(Post post)
    {
        this.post = post;
        
        final AdditionalContents content = post.additionalContents;

        if (!PostValidator.isDisplayable(content))
        {
            throw new RuntimeException("Post has not additional contents.");
        }
        
        final String thumbUrl = content.getThumbnailUrl(PhotoSize.ADDITIONAL_CONTENT);
        // The thumbnail and overlay icon are shown or hidden together; clearing the drawable keeps
        // a reused card from showing an earlier image.
        if (StringUtils.isNotEmpty(thumbUrl)) {
            thumbImage.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.VISIBLE);
            listener.loadImage(thumbUrl, thumbImage);
        } else {
            thumbImage.setVisibility(View.GONE);
            playIcon.setVisibility(View.GONE);
            thumbImage.setImageDrawable(null);
        }
        
        bindText(titleText, content.title);
        bindText(descriptionText, content.main);
        bindText(urlText, content.sub);
    }

    /**
     * A null text hides its view. Text with links is rendered through MentionSpanner with
     * clickable spans, other text is set plainly, and the view is then made visible.
     */
    private void bindText(ClickableStyleSpanTextView targetView, LinkedText ti)
    {
        if (ti == null)
        {
            targetView.setVisibility(View.GONE);
        }
        else
        {
            if (CollectionUtils.isNotEmpty(ti.links))
            {
                MentionSpanner.setTextWithSpans(post, targetView, ti.text, ti.links, TextStyle.BOLD_ALT, listener);
            }
            else
            {
                targetView.setText(ti.text);
            }
            targetView.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public boolean onLongClick(View v)
    {
        // Returning false leaves the long press unconsumed, so Android performs a normal click
        // when the finger lifts and the long press acts like a tap.
        return false;
    }

    @Override
    public void onClick(View view) {
        // With a null listener, every tap is ignored, including the logging.
        if ( listener != null ) {
            // Send Log
            if (PostValidator.isDisplayable(post) && PostValidator.isDisplayable(post.officialHome)) {
                try {
                    StatsUtil.newBuilder(EventName.TIMELINE_BUDDY_MESSAGE_LINK_CLICK)
                        .put(EventParam.TIMELINE_MID, post.writer.mid)
                        .put(EventParam.TIMELINE_MESSAGE_ID, post.postId)
                        .put(EventParam.TIMELINE_LINK_URL, post.additionalContents.url.targetUrl).send();
                } catch(Exception e) {
                    // a failed log event must not block the click
                }
            }

            listener.onLinkClick(view, post);
        }
    }
}
