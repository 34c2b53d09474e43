package unnamed;

import android.app.Activity;
import android.view.View;

import jp.quatenex.myhome.android.model.LinkRange;
import jp.quatenex.myhome.android.model2.Post;
import jp.quatenex.myhome.android.view.OnSpanClickListener;

final class SpanClickHandler implements OnSpanClickListener
{
    private final Post post;
    private final ActionHandler handler;
    
    public SpanClickHandler(final Post post, final ActionHandler handler) {
        this.post = post;
        this.handler = handler;
    }
    
    @Override
    public final boolean onSpanClick(final View view, final LinkRange linkRange) {
        // The view's context may not be an Activity, for instance a wrapper. The launcher then
        // receives null. Its result is returned unchanged.
        return ActionLauncher.launch((view.getContext() instanceof Activity) ? ((Activity)view.getContext()) : null, this.post, linkRange.link, linkRange.replacement, this.handler);
    }
}
