/*
 * Releases a view tree when an activity is done with it. Starting from one root view looked up by
 * resource id, it clears listeners, drawable callbacks, image and background drawables and tags on
 * every view, and destroys any WebView. It recurses depth-first into each group and then empties
 * it. It ends with a System.gc() request, and any Throwable stops the walk silently.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

public final class ViewCleaner {

	public static void clearActivityViews(Activity activity) {
	    try {
	        // top of the view tree to release
	        View view = activity.findViewById(2131624281);
	        if (view != null) {
	        	releaseView(view);
	        	if (view instanceof ViewGroup) {
	        		clearChildViews((ViewGroup) view);
	        	}
	        }
		    
	        System.gc();
	        
	    } catch (Throwable e) {
	    }
	}
	
    private static void clearChildViews(final ViewGroup parent) {
    	
        int childCount = parent.getChildCount();
        // The count is read once, and children are removed only after the loop, so the indices
        // stay valid while the recursion runs.
        for (int i = 0 ; i < childCount ; i++) {

        	View view = parent.getChildAt(i);
        	releaseView(view);
        	
            if (view instanceof ViewGroup) {
                clearChildViews((ViewGroup) view);
            }
        }
        
        try {
        	parent.removeAllViews();
        } catch (Throwable e) {
        }        
    }
    
	private static void releaseView(View view) {

		// Each reset sits in its own try, so one failing call does not skip the rest.
		try {
			view.setOnClickListener(null);
		} catch (Throwable ignored) {
		}
		try {
			view.setOnCreateContextMenuListener(null);
		} catch (Throwable ignored) {
		}
		try {
			view.setOnFocusChangeListener(null);
		} catch (Throwable ignored) {
		}
		try {
			view.setOnKeyListener(null);
		} catch (Throwable ignored) {
		}
		try {
			view.setOnLongClickListener(null);
		} catch (Throwable ignored) {
		}
		try {
			view.setOnClickListener(null);
		} catch (Throwable ignored) {
		}

		Drawable drawable = view.getBackground();
		if (drawable != null) {
			// Clearing the callback drops the drawable's reference back to the view.
			drawable.setCallback(null);
		}
		if (view instanceof ImageView) {
			ImageView iv = ((ImageView) view);
			drawable = iv.getDrawable();
			if (drawable != null) {
				drawable.setCallback(null);
			}
			iv.setImageDrawable(null);
			iv.setBackgroundDrawable(null);
		}
		// The WebView calls are not wrapped, so an exception there ends the whole walk in
		// clearActivityViews.
		if (view instanceof WebView) {
			((WebView) view).destroyDrawingCache();
			((WebView) view).destroy();
		}

		try {
			view.setBackgroundDrawable(null);
		} catch (Throwable ignored) {
		}
		try {
			view.setAnimation(null);
		} catch (Throwable e) {
		}
		try {
			view.setContentDescription(null);
		} catch (Throwable e) {
		}
		try {
			view.setTag(null);
		} catch (Throwable e) {
		}
	}
}
