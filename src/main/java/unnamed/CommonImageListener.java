/*
 * Listens for drawable factory loads and sends failed loads to the crash reporter, at most once
 * per exception class name for each listener instance; start, completion and success events do
 * nothing.
 */
package unnamed;

import java.io.IOException;
import java.util.HashSet;

import jp.quatenex.line.android.dexinterface.nelo2.CrashReporter;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;
import jp.quatenex.toybox.drawablefactory.ImageDrawable;
import jp.quatenex.toybox.drawablefactory.LoadCancelledException;
import jp.quatenex.toybox.drawablefactory.LoadListener;

final class CommonImageListener implements LoadListener {
    /**
     * Holds the fully qualified names of exception classes already reported. The set only grows,
     * so a given class is reported at most once in this listener's lifetime.
     */
    private HashSet loggedErrorClasses = new HashSet();

    @Override
    public final void onStart(DrawableFactory drawableFactory, ImageDrawable imageDrawable) {
    }

    @Override
    public final void onCompleted(DrawableFactory drawableFactory, ImageDrawable imageDrawable, boolean z) {
    }

    @Override
    public final void onSuccess(DrawableFactory drawableFactory, ImageDrawable imageDrawable) {
    }

    @Override
    public final void onError(DrawableFactory drawableFactory, ImageDrawable imageDrawable, Exception exception) {
        boolean z = true;
        // Cancelled loads, I/O failures, a null exception and a null drawable are all skipped.
        // Only other failures reach the duplicate check.
        if (exception != null && !(exception instanceof LoadCancelledException) && imageDrawable != null && !(exception instanceof IOException)) {
            String name = exception.getClass().getName();
            // Each exception class is reported only once
            if (this.loggedErrorClasses.contains(name)) {
                z = false;
            } else {
                this.loggedErrorClasses.add(name);
            }
            if (z) {
                // The report includes the drawable's factory key, so the first failure of each
                // class can be traced to its image.
                CrashReporter.reportError(exception, "LineCommonDrawableFactory", "key : " + DrawableFactory.getKey(imageDrawable), "LineCommonEntireImageListener.onFailCreate()");
            }
        }
    }
}
