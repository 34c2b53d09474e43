/*
 * Shows a post's panel body as bold styled text with mention spans, and reports taps on the text
 * or on the panel to the listener. The constructor inflates the layout and applies theme keys;
 * bind then stores the post and fills the text. The listener is passed into the span setup, so it
 * should be set before bind.
 */
package jp.quatenex.grouphome.android.view.post;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;
import jp.quatenex.myhome.android.model.LinkedText;
import jp.quatenex.myhome.android.model2.Panel;
import jp.quatenex.myhome.android.model2.Post;
import jp.quatenex.myhome.android.view.ClickableStyleSpanTextView;
import jp.quatenex.myhome.android.view.TextStyle;

import unnamed.MentionSpanner;
import unnamed.PostValidator;

public class PostPanelView extends LinearLayout implements View.OnClickListener {

    Post post;

    PostMessageListener listener;

    ViewGroup contentContainer;
    ClickableStyleSpanTextView bodyText;

    public PostPanelView(Context context) {
        super(context);

        setOrientation(VERTICAL);
        inflate(context, R.layout.post_view_panel, this);

        contentContainer = (ViewGroup)findViewById(R.id.post_list_panel_content_container);

        bodyText = (ClickableStyleSpanTextView)findViewById(R.id.post_message_text);
        bodyText.setOnClickListener(this);

        setOnClickListener(this);

        ThemeManager.applyViewTypes(this,
                new ThemeKey[] { ThemeKey.MYHOME_POST_HEADER, ThemeKey.TIMELINE_LIST_MERGE });
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Only the bottom value is applied; left, top and right keep their current padding, so
        // callers cannot change those through this method.
        super.setPadding(this.getPaddingLeft(), this.getPaddingTop(), this.getPaddingRight(), bottom);
    }

    public void setOnPostPanelViewListener(PostMessageListener listener) {
        this.listener = listener;
    }

    public final void bind(Post post) {
        this.post = post;
        Panel item = post.panel;
        // When the panel is not displayable, nothing is written and the text keeps whatever an
        // earlier bind set.
        if (PostValidator.isDisplayable(item)) {
            LinkedText panelContent = item.body;
            if (PostValidator.isDisplayable(panelContent)) {
                MentionSpanner.setTextWithSpans(this.post, bodyText, panelContent.text,
                        panelContent.links, TextStyle.BOLD_ALT, listener);
            } else {
                // A displayable panel without a displayable body clears the text, so a reused view
                // shows no stale message.
                bodyText.setText("");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Reports this panel view rather than the tapped view, together with the post's panel,
        // whether the tap hit the text or the panel area.
        listener.onMessageClick(this, post, post.panel);
    }
}
