package com.linecorp.lineat.android.view;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

final class ExpandHeightAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final ExpandableContentView owner;

    ExpandHeightAnimationListener(ExpandableContentView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        View childView = ExpandableContentView.getChild(this.owner);
        if (childView != null) {
            ViewGroup.LayoutParams params = childView.getLayoutParams();
            params.height = ((Integer) animation.getAnimatedValue()).intValue();
            childView.setLayoutParams(params);
        }
    }
}
