/*
 * Enlarges a view's touch area by installing a TouchDelegate on a target view, covering the view's
 * hit rectangle grown by fixed margins. The hit rectangle is in the parent's coordinates, so the
 * target should be that parent. Running before layout gives an empty or stale rectangle.
 */
package unnamed;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

final class TouchAreaExpander implements Runnable {
    final View view;
    final int paddingTop;
    final int paddingLeft;
    final int paddingRight;
    final int paddingBottom;

    final View target;

    TouchAreaExpander(View expandArea, View touchArea) {
        this.view = expandArea;
        // Margins are raw pixels, not dp: 18 above, 12 on each side and 16 below. A 100x40 view at
        // (0,0) gets touch bounds from (-12,-18) to (112,56).
        this.paddingTop = 18;
        this.paddingLeft = 12;
        this.paddingRight = 12;
        this.paddingBottom = 16;
        this.target = touchArea;
    }

    @Override
    public final void run() {
        Rect hitRect = new Rect();
        this.view.getHitRect(hitRect);
        Rect paddingHitRect = new Rect(
                hitRect.left - this.paddingLeft,
                hitRect.top - this.paddingTop,
                hitRect.right + this.paddingRight,
                hitRect.bottom + this.paddingBottom);
        // setTouchDelegate replaces any delegate the target already had, so only one view per
        // target can be expanded this way.
        TouchDelegate touchDelegate = new TouchDelegate(paddingHitRect, this.view);
        this.target.setTouchDelegate(touchDelegate);
    }

}
