/*
 * Shows a full-screen overlay menu on top of the activity's content, with write, photo and sticker
 * buttons. Each button has its own click listener that opens the matching path and hides the menu.
 * The overlay is inflated once and reused: show re-attaches it on top and fades it in, and hide
 * detaches it. handleActivityResult sends request 1312 to the PostWriteListener and passes other
 * results to the gallery helper, opening the writer when images were returned. The helper's state
 * travels through the host's Bundle via saveState and restoreState.
 */
package jp.quatenex.myhome.android.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import java.util.List;

import jp.quatenex.myhome.android.activity.write.GalleryHelperForWriting;
import jp.quatenex.myhome.android.activity.write.PostWriteActivity;
import jp.quatenex.myhome.android.activity.write.WriteParams;
import jp.quatenex.myhome.android.model2.Post;

import unnamed.DisplayUtils;

/**
 * 글쓰기 메뉴 팝업
 */
public final class PostWriteMenu {

    final Activity activity;

    /**
     * The constructor fixes this to true, so WritePostClickListener always takes the direct
     * PostWriteActivity.start path.
     */
    final boolean canWriteDirectly;

    final PostWriteListener listener;

    /**
     * Created on the first show and kept for reuse afterwards. It is null until then, and hide
     * checks for that.
     */
    ViewGroup overlayView;

    View anchorView;

    String pendingText;

    /**
     * True from show until hide. isVisible exposes it.
     */
    boolean visible = false;

    final GalleryHelperForWriting attachmentManager;

    public PostWriteMenu(Activity activity, final PostWriteListener listener) {
        this.activity = activity;
        this.canWriteDirectly = true;
        this.listener = listener;
        this.attachmentManager = new GalleryHelperForWriting(activity);
    }

    public final void show(View anchorView) {
        this.anchorView = anchorView;
        this.pendingText = null;

        // When the activity is embedded in a parent, the overlay goes into the parent's content
        // frame. That frame must be a FrameLayout because of the cast.
        Activity parent = activity.getParent();
        ViewGroup container = (FrameLayout) (parent == null ? activity : parent).findViewById(android.R.id.content);

        if (overlayView == null) {
            overlayView = new FrameLayout(activity);
            LayoutInflater.from(activity).inflate(2130903655, overlayView);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

            // The 32 dp top padding shifts the inflated menu down, while the overlay itself still
            // fills the container.
            int top = DisplayUtils.dpToPx(activity, 32f);
            overlayView.setLayoutParams(params);
            overlayView.setPadding(0, top, 0, 0);

            overlayView.setOnTouchListener(new OverlayTouchListener(this));
            overlayView.findViewById(2131626389).setOnClickListener(new WritePostClickListener(this));
            overlayView.findViewById(2131626393).setOnClickListener(new PhotoPostClickListener(this));
            overlayView.findViewById(2131626397).setOnClickListener(new StickerPostClickListener(this));
        }

        ViewGroup overlayFinal = overlayView;
        // Removing the overlay first avoids the IllegalStateException that addView throws for a
        // view that already has a parent. Re-adding places it last, so it draws above the other
        // content.
        container.removeView(overlayFinal);
        container.addView(overlayFinal);

        overlayFinal.setVisibility(View.VISIBLE);
        // Any running animation is cleared before a 150 ms fade from transparent to opaque.
        overlayFinal.clearAnimation();
        AlphaAnimation showAnim = new AlphaAnimation(0f, 1f);
        showAnim.setDuration(150);
        overlayFinal.startAnimation(showAnim);
        visible = true;
    }

    public final void hide() {
        // Looks up the same container that show used, so the overlay is removed from where it was
        // added.
        Activity parent = activity.getParent();
        Activity activityFinal = parent == null ? activity : parent;
        if (overlayView != null) {
            overlayView.clearAnimation();
            ViewGroup container = (FrameLayout) activityFinal.findViewById(android.R.id.content);
            container.removeView(overlayView);
        }
        visible = false;
    }

    public final boolean isVisible() {
        return visible;
    }

    /**
     * Returns true when the result was consumed here. Request 1312 is the code
     * WritePostClickListener uses for startForResult, and it always notifies the listener, with
     * null when the result was not OK or the post could not be read.
     */
    public final boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1312: {
                Post post = null;
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        // A null Intent or an extra of the wrong type throws here and is caught,
                        // so the listener still receives null.
                        post = (Post) data.getSerializableExtra("post");
                    }
                } catch (Exception e) {
                    // an unreadable result is passed on as no post
                }
                listener.onPostWritten(post);
                return true;
            }
            default: {
                // A null list returns false so the caller can handle the result elsewhere. An
                // empty list returns true but opens nothing.
                List images = attachmentManager.onActivityResult(requestCode, resultCode, data);
                if (images != null) {
                    if (images.size() > 0) {
                        WriteParams params = new WriteParams().setImageUris(images);
                        PostWriteActivity.start(activity, params);
                    }
                    return true;
                }
                return false;
            }
        }
    }

    public final void openPostWrite() {
        PostWriteActivity.start(activity, null);
    }

    /**
     * Only the gallery helper's state is saved. The overlay and the visible flag are not.
     */
    public final void saveState(Bundle state) {
        attachmentManager.saveState(state);
    }

    public final void restoreState(Bundle state) {
        attachmentManager.restoreState(state);
    }
}
