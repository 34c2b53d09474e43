/*
 * Static helpers for replacing a child view in place, forcing layout through a subtree and
 * changing visibility. Visibility changes are either instant or animated, depending on a device
 * spec value.
 */
package com.linecorp.lineat.android.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import jp.quatenex.line.android.util.DeviceSpec;

public final class ViewUtils {
    public static int replaceView(ViewGroup viewGroup, View oldView, View newView) {
        // If oldView is not a child, index stays -1, which addView treats as appending newView at
        // the end.
        int index = -1;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i) == oldView) {
                index = i;
                break;
            }
        }
        viewGroup.removeView(oldView);
        viewGroup.addView(newView, index);
        return index;
    }

    /**
     * Depth-first: a ViewGroup requests layout for itself and then for every descendant, and a
     * plain view requests only its own.
     */
    public static void requestLayoutRecursively(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            viewGroup.requestLayout();
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                requestLayoutRecursively(viewGroup.getChildAt(i));
            }
        } else {
            view.requestLayout();
        }
    }

    public static void setVisibilityIfChanged(View view, int visibility) {
        // A null view is ignored, and an unchanged visibility causes no setVisibility call.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }


    /**
     * View の Visibility を切り替える static メソッド。
     * 端末の値が閾値未満の場合はアニメーションせずに切り替える。
     *
     * @param view       アニメーションを適用する View。
     * @param visibility 設定する Visibility。
     * @param animResId  適用するアニメーション。
     */
    public static void animateVisibility(View view, int visibility, int animResId) {
        Long specValue = DeviceSpec.getInstance().specValue;
        // A spec value below 1000000 switches visibility at once. A null value takes the animated
        // path. When animated, the visibility is applied only when the animation ends.
        if (specValue != null && specValue.longValue() < 1000000L) {
            view.setVisibility(visibility);
        } else {
            Animation anim = AnimationUtils.loadAnimation(view.getContext(), animResId);
            anim.setAnimationListener(new VisibilityAnimationListener(view, visibility));
            view.startAnimation(anim);
        }
    }

    public static void resetAnimations() {
        DeviceSpec.update();
    }
}
