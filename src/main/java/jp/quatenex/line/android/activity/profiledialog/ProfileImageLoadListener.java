/*
 * Load listener for a post thumbnail. Once loading completes, it shows the thumbnail's parent
 * view, undoing the INVISIBLE set in ProfileDataListener.onTableResult.
 */
package jp.quatenex.line.android.activity.profiledialog;

import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import jp.quatenex.toybox.drawablefactory.DrawableFactory;
import jp.quatenex.toybox.drawablefactory.ImageDrawable;
import jp.quatenex.toybox.drawablefactory.LoadListener;

final class ProfileImageLoadListener implements LoadListener
{
    final ProfileDialog dialog;
    final ImageView imageView;
    
    ProfileImageLoadListener(ProfileDialog dialog, ImageView imageView)
    {
        this.dialog = dialog;
        this.imageView = imageView;
    }
    
    @Override
    public final void onStart(DrawableFactory factory, ImageDrawable drawable)
    {
    }
    
    @Override
    public final void onCompleted(DrawableFactory factory, ImageDrawable drawable, boolean fromCache)
    {
        // Only a parent that is a View is made VISIBLE; a view with no parent changes nothing.
        ViewParent parent = imageView.getParent();
        if (parent instanceof View)
        {
            ((View)parent).setVisibility(View.VISIBLE);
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
