package unnamed;

import android.view.View;

public final class NullSafeViewUtils {
    /**
     * A null view is ignored; the visibility is set only when it changes.
     */
    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Redraws the view after its content changed.
     */
    public static void update(View view) {
        if (view != null) {
            view.requestLayout();
            view.invalidate();
        }
    }
}
