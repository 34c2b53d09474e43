/*
 * Shows the header of a post: an optional action button, the writer's avatar, a title line, a
 * subtitle with the posting time and an optional source link, and a group icon. bind chooses
 * between a headline with mention spans, the writer's name or a default title, and it builds the
 * subtitle text with a link span over the source URL. The header and every child forward taps and
 * long presses to one PostBadgeListener, which must be set before any interaction. Clicks on the
 * action button are received but not forwarded.
 */
package jp.quatenex.grouphome.android.view.post;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;
import jp.quatenex.myhome.android.model.Attachment;
import jp.quatenex.myhome.android.model.ActionTarget;
import jp.quatenex.myhome.android.model.LinkSpan;
import jp.quatenex.myhome.android.model.LinkedText;
import jp.quatenex.myhome.android.model2.AudienceType;
import jp.quatenex.myhome.android.model2.Post;
import jp.quatenex.myhome.android.view.ClickableStyleSpanTextView;
import jp.quatenex.myhome.android.view.TextStyle;

import unnamed.MentionSpanner;
import unnamed.PostValidator;
import unnamed.UiUtils;

public class PostHeaderView extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener
{
    PostBadgeListener listener;

    Post post;

    TextView titleText;
    TextView subtitleText;
    PostProfileImageView profileImage;
    ClickableStyleSpanTextView bodyText;
    ImageView groupIcon;
    Button actionButton;
    
    public PostHeaderView(Context context)
    {
        super(context);
        inflate(context, R.layout.post_end_of_post_header, this);
        
        // The header and each child route clicks and long clicks here, so a single handler decides
        // what to do by source view.
        setOnClickListener(this);
        setOnLongClickListener(this);
        setWillNotCacheDrawing(true);
        
        titleText = (TextView) findViewById(R.id.post_detail_header_title_text);
        titleText.setOnClickListener(this);
        titleText.setOnLongClickListener(this);
        subtitleText = (TextView) findViewById(R.id.post_detail_header_subtitle_text);
        subtitleText.setOnClickListener(this);
        subtitleText.setOnLongClickListener(this);
        profileImage = (PostProfileImageView) findViewById(R.id.post_profile_thumb);
        bodyText = (ClickableStyleSpanTextView) findViewById(R.id.post_detail_header_title_body_text);
        bodyText.setOnClickListener(this);
        bodyText.setOnLongClickListener(this);
        groupIcon = (ImageView) findViewById(R.id.post_detail_header_title_group_icon);
        groupIcon.setOnClickListener(this);
        groupIcon.setOnLongClickListener(this);
        actionButton = (Button) findViewById(R.id.post_detail_header_title_action);
        actionButton.setOnClickListener(this);
        actionButton.setOnLongClickListener(this);
        
        ThemeManager.applyViewType(this, ThemeKey.MYHOME_POST_HEADER);
    }

    public void setOnPostHeaderListener(PostBadgeListener listener)
    {
        this.listener = listener;
        this.profileImage.setOnPostProfileListener(this.listener);
    }
    
    public final void bind(Post post, boolean showActionButton)
    {
        this.post = post;
        
        // The button needs both the caller's flag and a displayable post button; otherwise it is
        // hidden.
        if (showActionButton && PostValidator.isDisplayable(this.post.button) ) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(this.post.button.body);
        } else {
            actionButton.setVisibility(View.GONE);
        }
        
        profileImage.bind(this.post);
        
        // Title precedence is: a displayable headline goes into bodyText with its links as spans;
        // otherwise the writer's display name is used; otherwise a default string. Exactly one of
        // titleText and bodyText ends up visible.
        if (PostValidator.isDisplayable(this.post.headLine)) 
        {
            LinkedText body = this.post.headLine;
            
            titleText.setVisibility(View.GONE);
            MentionSpanner.setTextWithSpans(this.post, bodyText, body.text, body.links, TextStyle.BOLD_ALT, listener);
            bodyText.setVisibility(View.VISIBLE);
        }
        else if (PostValidator.isDisplayable(this.post.writer)) 
        {
            bodyText.setVisibility(View.GONE);
            titleText.setText(this.post.writer.displayName);
            titleText.setVisibility(View.VISIBLE);
        } 
        else 
        {
            bodyText.setVisibility(View.GONE);
            titleText.setText(R.string.myhome_post_message_view_title_default);
            titleText.setVisibility(View.VISIBLE);
        }
        
        // The subtitle is updated only for a displayable post; otherwise it keeps its previous
        // text.
        if (PostValidator.isDisplayable(this.post))
        {
            Attachment attachment = this.post.origin;
            String timeText = UiUtils.formatFileSize(this.post.createdTime);
            CharSequence text = timeText;
            // Without an origin URL, the subtitle is only the time text.
            if (attachment != null && attachment.url != null) 
            {
                String divider = " \u00b7 ";
                String source = timeText + divider;
                // startIdx marks where the URL begins. For example, if the time text is 5
                // characters, the divider adds 3, so the link span runs from index 8 to the end of
                // the string.
                int startIdx = source.length();
                SpannableStringBuilder span = new SpannableStringBuilder(source + attachment.url);
                ActionTarget author = attachment.target;
                // The span is applied only for a valid target; otherwise the URL appears as plain
                // text.
                if (author != null && author.isValid()) {
                    LinkSpan mention = new LinkSpan();
                    mention.url = author;
                    mention.start = startIdx;
                    mention.end = span.length();
                    MentionSpanner.applySpan(this.post, span, mention, TextStyle.BOLD_ALT, listener);
                }
                text = span;
            }
            subtitleText.setText(text);
        }

        // When the audience isn't displayable, the icon keeps its previous visibility.
        if (PostValidator.isDisplayable(post.audience))
        {
            if (post.audience.type == AudienceType.GROUP)
            {
                groupIcon.setVisibility(View.VISIBLE);
            }
            else
            {
                groupIcon.setVisibility(View.GONE);
            }
        }
    }
    
    @Override
    public void onClick(View view)
    {
        // The title opens the writer with AudienceType.ALL, the group icon goes to onBadgeClick,
        // and the action button does nothing here. Every other source, such as the header itself,
        // the subtitle or the body text, opens the menu.
        if (view == titleText)
        {
            listener.onUserClick(view, post, post.writer, AudienceType.ALL);
        }
        else if (view == groupIcon)
        {
            listener.onBadgeClick(view, post);
        }
        else if (view != actionButton)
        {
            listener.onClickMenu(view, post);
        }
    }
    
    @Override
    public boolean onLongClick(View view)
    {
        // Every long press, including one on the action button, opens the long-press menu, and its
        // result decides whether the event is consumed.
        return listener.onLongClickMenu(view, post);
    }
}
