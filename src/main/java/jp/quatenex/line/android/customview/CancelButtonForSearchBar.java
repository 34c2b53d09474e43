package jp.quatenex.line.android.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * The clear button at the end of a search field. It fades in when shown and disappears at once
 * when hidden.
 */
public class CancelButtonForSearchBar extends ImageView {

    Animation currentAnimation;

    public CancelButtonForSearchBar(Context context) {
        super(context);
    }

    public CancelButtonForSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows or hides the button; true when the visibility changed.
     */
    public boolean applyVisibility(boolean visible) {
        int visibility = visible ? VISIBLE : GONE;
        if (getVisibility() == visibility && currentAnimation == null)
            return false;
        if (currentAnimation != null) {
            currentAnimation.setAnimationListener(null);
            clearAnimation();
            currentAnimation = null;
        }
        if (visible) {
            Animation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(200);
            animation.setAnimationListener(new CancelButtonAnimationListener(this));
            currentAnimation = animation;
            setVisibility(VISIBLE);
            startAnimation(animation);
        } else {
            setVisibility(GONE);
        }
        return true;
    }
}
