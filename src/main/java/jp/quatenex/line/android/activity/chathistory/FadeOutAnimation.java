/*
 * An alpha animation from fully opaque to transparent over 330 ms, speeding up as it goes, used
 * for the voice level dots. Because fill-after is set, the dot stays transparent until the next
 * level update clears the animation and starts it again. The listener callbacks clear the image's
 * animation when it ends and do nothing on start or repeat.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

final class FadeOutAnimation extends AlphaAnimation implements Animation.AnimationListener {
    private final ImageView imageView;

    public FadeOutAnimation(ImageView imageview)
    {
        super(1.0F, 0.0F);
        super.setFillAfter(true);
        setDuration(330L);
        setInterpolator(new AccelerateInterpolator(0.8F));
        imageView = imageview;
    }
    
    @Override
    public final void onAnimationEnd(Animation paramAnimation)
    {
        imageView.clearAnimation();
    }
    
    @Override
    public final void onAnimationRepeat(Animation paramAnimation)
    {
    }
    
    @Override
    public final void onAnimationStart(Animation paramAnimation)
    {
    }
}
