package jp.quatenex.grouphome.android.view.post;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import jp.quatenex.myhome.android.model.LinkSpan;
import jp.quatenex.myhome.android.model2.AudienceType;
import jp.quatenex.myhome.android.model2.Post;
import jp.quatenex.myhome.android.view.TextStyle;

import unnamed.PostListener;
import unnamed.StringUtils;

/**
 * One text row of a post. Ranges of the text can name a user (tapping opens the user), be bold,
 * and take the row's text style; a tap elsewhere is a tap on the post.
 */
public class PostTextView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {
    private final TextView textView;
    private PostListener listener;
    private Post post;

    public PostTextView(Context context, int textAppearance) {
        super(context);
        textView = new TextView(context);
        textView.setTextAppearance(context, textAppearance);
        addView(textView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        textView.setOnClickListener(this);
        textView.setOnLongClickListener(this);
    }

    public void setOnPostTextViewListener(PostListener listener) {
        this.listener = listener;
    }

    public void bind(Post post, String text, List<LinkSpan> spans, TextStyle style, boolean showActions, boolean clickable) {
        this.post = post;
        setPostText(textView, post, text, spans, style, showActions, clickable, listener);
    }

    /**
     * Sets text on view with its spans. A span with a user becomes clickable when clickable is
     * true; style, when given, is applied to every span range.
     */
    public static void setPostText(TextView view, Post post, String text, List<LinkSpan> spans, TextStyle style,
            boolean showAllText, boolean clickable, PostUserListener listener) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text == null ? "" : text);
        if (spans != null) {
            for (LinkSpan span : spans) {
                if (span == null || !span.isValid() || span.end > sb.length()) {
                    continue;
                }
                int end = span.end;
                // A user's range (a mention's marker) shows the user's name, as MentionSpanner.applySpan puts it; the
                // ranges come by descending start (MentionSpanner.sortByStart), so a replacement moves no range still to come.
                if (span.user != null && StringUtils.isNotEmpty(span.user.displayName)) {
                    sb.replace(span.start, span.end, span.user.displayName);
                    end = span.start + span.user.displayName.length();
                }
                if (span.bold) {
                    sb.setSpan(new StyleSpan(Typeface.BOLD), span.start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (style != null || (clickable && span.user != null)) {
                    sb.setSpan(new UserSpan(post, span, style, clickable ? listener : null), span.start, end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        view.setText(sb);
        if (clickable) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClickMenu(v, post);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        return listener != null && listener.onLongClickMenu(v, post);
    }

    private static final class UserSpan extends ClickableSpan {
        private final Post post;
        private final LinkSpan span;
        private final TextStyle style;
        private final PostUserListener listener;

        UserSpan(Post post, LinkSpan span, TextStyle style, PostUserListener listener) {
            this.post = post;
            this.span = span;
            this.style = style;
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            if (listener != null && span.user != null) {
                listener.onUserClick(widget, post, span.user, AudienceType.ALL);
            }
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            if (style == null) {
                return;
            }
            if (style.typeface != null) {
                paint.setTypeface(style.typeface);
            }
            if (style.underlined != null) {
                paint.setUnderlineText(style.underlined);
            }
            if (style.color != null) {
                paint.setColor(style.color);
            }
        }
    }
}
