package jp.quatenex.grouphome.android.view.post;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The frame a post row's view sits in, as its only child.
 */
public class PostItemWrapperView extends FrameLayout {

    public PostItemWrapperView(Context context) {
        super(context);
    }
}
