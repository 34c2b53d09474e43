/*
 * Base PostListener that sends image loads to a TimelineImageLoader, downloads to a
 * VideoDownloader and movie callbacks to a TimelineLoopController, all supplied at construction.
 * It also starts intents and the location viewer through the stored activity, and opens link posts
 * when their image is tapped. Subclasses supply the remaining callbacks, and the ones defined here
 * are final.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import jp.quatenex.line.android.activity.location.LocationViewerActivity;
import jp.quatenex.myhome.android.model.AttachmentItem;
import jp.quatenex.myhome.android.model.Location2;
import jp.quatenex.myhome.android.model.User;
import jp.quatenex.myhome.android.model2.Post;

public abstract class PostEventHandler implements PostListener {
    /**
     * Serves as both the Context for location UI and the starter for intents and launched actions.
     */
    public final Activity activity;
    public final TimelineImageLoader imageLoader;
    public final VideoDownloader contentLoader;
    public final TimelineLoopController movieController;

    public PostEventHandler(Activity activity, TimelineImageLoader imageLoader, VideoDownloader contentLoader, TimelineLoopController movieController) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.contentLoader = contentLoader;
        this.movieController = movieController;
    }

    @Override
    public final void loadImage(String objectId, ImageView imageView) {
        this.imageLoader.loadImage(imageView, objectId);
    }

    @Override
    public final void loadUserImage(User user, ImageView imageView) {
        this.imageLoader.loadUserIcon(imageView, user);
    }

    @Override
    public final void loadMediaImage(AttachmentItem attachment, ImageView imageView, String imgUrl) {
        this.imageLoader.loadPostImage(imageView, attachment, imgUrl);
    }

    @Override
    public final void startDownload(String objectId, DownloadListener listener) {
        this.contentLoader.enqueue(objectId, listener);
    }

    @Override
    public final void cancelDownload(String objectId, DownloadListener listener) {
        this.contentLoader.cancel(objectId, listener);
    }

    @Override
    public final void addMovie(MovieControl movieControl) {
        this.movieController.addLoop(movieControl);
    }

    @Override
    public final void showMovie(MovieControl movieControl) {
        this.movieController.showLoop(movieControl);
    }

    @Override
    public final void hideMovie(MovieControl movieControl) {
        this.movieController.hideLoop(movieControl);
    }

    /**
     * The MovieControl argument is ignored, and scrolling is started on the controller as a whole.
     */
    @Override
    public final void startMovieScroll(MovieControl movieControl) {
        this.movieController.startScroll();
    }

    /**
     * Also ignores its argument and only asks the controller to show its tutorial dialog.
     */
    @Override
    public final void showMovieTutorial(MovieControl movieControl) {
        this.movieController.showTutorialDialog();
    }

    /**
     * Returns true only if startActivity returns without throwing. Any Exception, such as
     * ActivityNotFoundException when nothing handles the intent, yields false instead of
     * propagating.
     */
    @Override
    public final boolean onLaunchIntent(Post post, Intent intent) {
        boolean succeed = false;
        try {
            this.activity.startActivity(intent);
            succeed = true;
        } catch (Exception e) {
        }
        return succeed;
    }

    @Override
    public final void onClickLocation(View contentView, Post post, Location2 location) {
        // A null location does nothing, not even the alert.
        Context context = this.activity;
        if (location != null) {
            String title = location.name;
            double latitude = location.latitude;
            double longitude = location.longitude;
            ServerManager.getInstance();
            // The location viewer is tried only when the server region is supported. A Throwable
            // from starting it is swallowed, and control falls through to the alert.
            if (LocationHelper.isSupported(ServerManager.getInstance().getRegion())) {
                try {
                    LocationViewerActivity.start(context, title, latitude, longitude);
                    // Returning here skips the alert after a successful start.
                    return;
                } catch (Throwable e) {
                }
            }
            // Location viewer not available or failed to start: show a message instead
            LocationHelper.showAlert(context, context.getString(2131165879));
        }
    }

    @Override
    public final void onImageClick(View imageView, Post post) {
        // Only LINK posts respond to an image tap, and every other content type returns without
        // action.
        switch (post.contents.type) {
            case LINK:
                // The link is launched only when PostValidator accepts it, and this handler is
                // passed as the launch listener.
                if (PostValidator.isDisplayable(post.contents.link)) {
                    ActionLauncher.launch(this.activity, post, post.contents.link, post.writer, this);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
