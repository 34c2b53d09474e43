/*
 * Switches the search area between three states that exclude each other: title, loading spinner,
 * and shaking prompt with its frame animation. It can also hide the area entirely. Each show
 * method makes the root visible and sets exactly one of the three child views visible.
 */
package jp.quatenex.line.android.activity.shake;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import jp.quatenex.line.android.R;

public final class ShakeSearchView {
    private final View root;
    private final View titleView;
    private final View spinnerView;
    private final View shakeTextView;
    private final AnimationDrawable shakeAnimation;
    /**
     * True only after showShaking and until another show method runs; hide leaves it unchanged.
     */
    private boolean shaking = false;

    public ShakeSearchView(View shakeSearchView) {
        this.root = shakeSearchView;
        this.titleView = shakeSearchView.findViewById(R.id.title_text);
        this.spinnerView = shakeSearchView.findViewById(R.id.spinner);
        this.shakeTextView = shakeSearchView.findViewById(R.id.shake_text);
        this.shakeAnimation = (AnimationDrawable) shakeSearchView.findViewById(R.id.shake_animation).getBackground();
    }

    public final boolean isShaking() {
        return this.shaking;
    }

    public final boolean isShown() {
        // Any visibility other than GONE counts as shown, so an INVISIBLE root still reports true.
        return this.root.getVisibility() != View.GONE;
    }

    public final void showLoading() {
        this.root.setVisibility(View.VISIBLE);
        this.shaking = false;
        this.titleView.setVisibility(View.GONE);
        this.spinnerView.setVisibility(View.VISIBLE);
        this.shakeTextView.setVisibility(View.GONE);
    }

    public final void showShaking() {
        // A running animation is restarted from its first frame through setVisible with restart
        // set to true, because start does nothing while the animation runs.
        if (this.shakeAnimation.isRunning()) {
            this.shakeAnimation.setVisible(true, true);
        } else {
            this.shakeAnimation.start();
        }
        this.root.setVisibility(View.VISIBLE);
        this.shaking = true;
        this.titleView.setVisibility(View.GONE);
        this.spinnerView.setVisibility(View.GONE);
        this.shakeTextView.setVisibility(View.VISIBLE);
    }

    public final void showTitle() {
        this.root.setVisibility(View.VISIBLE);
        this.shaking = false;
        this.titleView.setVisibility(View.VISIBLE);
        this.spinnerView.setVisibility(View.GONE);
        this.shakeTextView.setVisibility(View.GONE);
    }

    public final void hide() {
        this.root.setVisibility(View.GONE);
    }
}
