/*
 * Click listener that MentionSpanner attaches to each StyledClickSpan. It passes the clicked
 * range's target and user, together with the post and ActionHandler, to ActionLauncher.launch and
 * returns its result.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import jp.quatenex.myhome.android.model.LinkSpan;
import jp.quatenex.myhome.android.model.SpanTarget;
import jp.quatenex.myhome.android.model2.Post;
import jp.quatenex.myhome.android.view.SpanClickListener;

final class SpanClickHandler implements SpanClickListener
{
    private final Post post;
    private final ActionHandler handler;
    
    public SpanClickHandler(final Post post, final ActionHandler handler) {
        this.post = post;
        this.handler = handler;
    }
    
    @Override
    public final boolean onSpanClick(final View view, final SpanTarget target) {
        // The cast assumes that each target arriving here is a LinkSpan, as MentionSpanner builds
        // it.
        final LinkSpan linkRange = (LinkSpan) target;
        // When the view's context is not an Activity, for example a wrapping context, launch
        // receives null.
        return ActionLauncher.launch((view.getContext() instanceof Activity) ? ((Activity)view.getContext()) : null, this.post, linkRange.url, linkRange.user, this.handler);
    }
}
