/*
 * Load listener for the profile cover image. It fades the loaded drawable in when the cover view
 * is visible; the start, success and error callbacks do nothing.
 */
package jp.quatenex.line.android.activity.profiledialog;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

import jp.quatenex.toybox.drawablefactory.DrawableFactory;
import jp.quatenex.toybox.drawablefactory.ImageDrawable;
import jp.quatenex.toybox.drawablefactory.LoadListener;

final class ProfileImageFadeListener implements LoadListener
{
    final ProfileDialog dialog;
    
    ProfileImageFadeListener(ProfileDialog dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public final void onStart(DrawableFactory factory, ImageDrawable drawable)
    {
    }
    
    @Override
    public final void onCompleted(DrawableFactory factory, ImageDrawable drawable, boolean fromCache)
    {
        // If the cover is not visible, the image simply appears without animation.
        if (dialog.coverView.getVisibility() == View.VISIBLE)
        {
            // Fades from 0.2 to full opacity over 400 ms, decelerating with factor 0.8. fillBefore
            // holds 0.2 before the start, and fillAfter holds full opacity afterwards.
            AlphaAnimation animation = new AlphaAnimation(0.2f, 1f);
            animation.setDuration(400);
            animation.setFillBefore(true);
            animation.setFillAfter(true);
            animation.setInterpolator(new DecelerateInterpolator(0.8f));
            drawable.startAnimation(animation);
        }
    }
    
    @Override
    public final void onSuccess(DrawableFactory factory, ImageDrawable drawable)
    {
    }
    
    @Override
    public final void onError(DrawableFactory factory, ImageDrawable drawable, Exception exception)
    {
    }
}
