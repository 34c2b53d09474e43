/*
 * Adds an inflated tips view on top of an activity's content and tracks the shown overlay through
 * a static current instance. The tips view is inflated lazily on first use, and its new-tutorial
 * and skip click listeners are bound at that point. show detaches any previous overlay, records
 * this one and adds its view to the activity's content view. hide detaches the current overlay and
 * turns off the show-tips setting. The activity is held through a weak reference, so each lookup
 * tolerates it being gone.
 */
package com.linecorp.lineat.android.tips;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

import com.linecorp.lineat.android.R;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;
import kotlin.Lazy;
import kotlin.LazyKt;
import unnamed.AppContext;
import unnamed.SettingKey;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

public final class TipsOverlay {

    /**
     * Holds the tips view root, which TipsViewCreator creates on the first getValue call.
     */
    private final Lazy tipsViewRootLazy;
    /**
     * The overlay most recently shown; show replaces it and detach clears it, so hide acts only on
     * this one.
     */
    private static TipsOverlay currentInstance;
    private final WeakReference<FragmentActivity> activityRef;
    /**
     * The activity's content view that the tips view is added to; it is null if the activity was
     * gone at construction, in which case show looks it up again.
     */
    private ViewGroup rootView;
    public static final TipsOverlayCompanion Companion = new TipsOverlayCompanion((byte) 0);

    /**
     * Static accessor the listeners use to reach the weakly held activity; callers must handle a
     * null result from get.
     */
    public static final WeakReference getActivityRef(TipsOverlay overlay) {
        return overlay.activityRef;
    }

    /**
     * Called from TipsViewCreator when the lazy view is first created. The casts require the
     * layout's new-tutorial view to be a RelativeLayout and its skip view to be a Button.
     */
    public static final void bindClickListeners(TipsOverlay overlay, ViewGroup viewRoot) {
        View view = viewRoot.findViewById(R.id.ll_new_tutorial);
        ((RelativeLayout) view).setOnClickListener((View.OnClickListener) new NewTutorialClickListener(overlay));

        view = viewRoot.findViewById(R.id.btn_skip);
        ((Button) view).setOnClickListener((View.OnClickListener) new SkipTutorialClickListener(overlay));
    }

    public TipsOverlay(FragmentActivity activity) {
        this.activityRef = new WeakReference<>(activity);

        ViewGroup contentView;
        FragmentActivity currentActivity = this.activityRef.get();
        if (currentActivity != null) {
            View content = ((Activity) currentActivity).findViewById(android.R.id.content);
            contentView = (ViewGroup) content;
        } else {
            contentView = null;
        }

        this.rootView = contentView;

        // The view is not inflated here; the first getTipsViewRoot call runs TipsViewCreator, and
        // later calls reuse that result.
        this.tipsViewRootLazy = LazyKt.lazy((Function0) (new TipsViewCreator(this)));
    }

    public final void show() {

        // Detaching first also covers calling show twice on the same instance: its view is removed
        // before being added again, so it is not added twice.
        TipsOverlay previousOverlay = currentInstance;
        if (previousOverlay != null) {
            detach(previousOverlay);
        }

        currentInstance = this;

        ViewGroup container;
        if (this.rootView != null) {
            container = this.rootView;

            container.addView((View) this.getTipsViewRoot());
        } else {
            // Retries the content-view lookup, so a content view missing at construction can still
            // be found now; if the activity is gone, nothing is added.
            TipsOverlay overlay = this;
            FragmentActivity activity = this.activityRef.get();
            ViewGroup localRootView;
            if (activity != null) {
                View content = ((Activity) activity).findViewById(android.R.id.content);
                localRootView = (ViewGroup) content;
            } else {
                localRootView = null;
            }

            overlay.rootView = localRootView;
            container = overlay.rootView;
            if (container != null) {
                container.addView((View) overlay.getTipsViewRoot());
            }
        }
    }

    private static void detach(TipsOverlay overlay) {
        ViewGroup container = overlay.rootView;
        if (container != null) {
            container.removeView((View) overlay.getTipsViewRoot());
        }

        // Clearing the current instance makes a second hide call do nothing, including not writing
        // the setting again.
        currentInstance = null;
    }

    private final ViewGroup getTipsViewRoot() {
        Lazy lazy = this.tipsViewRootLazy;

        return (ViewGroup) lazy.getValue();
    }

    /**
     * Works on the static current instance, so callers need no reference to the overlay; with no
     * overlay shown, it neither detaches anything nor changes the setting.
     */
    public static void hide() {
        TipsOverlay overlay = currentInstance;
        if (overlay != null) {
            detach(overlay);
            AppContext.getSettings().putBoolean(SettingKey.TUTORIAL_SHOW_TIPS, false);
        }
    }

    /**
     * Returns null when the activity has been collected; TipsViewCreator then skips binding the
     * listeners.
     */
    public static final ViewGroup inflateTipsView(TipsOverlay overlay) {
        LayoutInflater inflater = null;
        FragmentActivity activity = overlay.activityRef.get();

        if (activity != null) {
            inflater = LayoutInflater.from((Context) activity);
        }

        Object view = null;
        if (inflater != null) {
            // Inflates with a null parent, so the view is not attached here; show adds it to the
            // content view.
            view = inflater.inflate(2130903482, (ViewGroup) view);
        }

        return (ViewGroup) view;
    }

    // Kotlin property metadata for the lazily created tips view root
    static final KProperty[] properties = new KProperty[]{
            (KProperty) Reflection.property1(new PropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(TipsOverlay.class),
                    "tipsViewRoot",
                    "getTipsViewRoot()Landroid/view/ViewGroup;"
            ))
    };

}
