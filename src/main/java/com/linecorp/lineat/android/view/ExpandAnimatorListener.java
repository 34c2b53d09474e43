/*
 * When an expand or collapse animation ends, clears the owner's animator so toggle accepts the
 * next click. After a collapse it also sets the child to GONE, so onMeasure drops the child's
 * height.
 */
package com.linecorp.lineat.android.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ExpandAnimatorListener extends AnimatorListenerAdapter {
    final boolean expanding;
    final ExpandableContentView owner;

    @Override
    public final void onAnimationEnd(Animator animation) {
        ExpandableContentView.clearAnimator(this.owner);
        if (!this.expanding) {
            View childView = ExpandableContentView.getChild(this.owner);
            if (childView != null) {
                childView.setVisibility(View.GONE);
            }
        }
    }

    ExpandAnimatorListener(ExpandableContentView owner, boolean expanding) {
        this.owner = owner;
        this.expanding = expanding;
    }
}
