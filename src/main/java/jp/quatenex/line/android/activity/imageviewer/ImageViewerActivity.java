package jp.quatenex.line.android.activity.imageviewer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ZoomControls;

import java.util.Timer;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.CommonBaseActivity;
import jp.quatenex.line.android.customview.DownloadProgressDialog;
import jp.quatenex.line.android.obs.service.OBSDownloadRequest;

import unnamed.AppContext;
import unnamed.ImageTooLargeException;

/**
 * Full-screen view of one downloaded image. A tap shows the controls bar (save), which hides again
 * 2 seconds after the last tap; the download shows its progress and can be cancelled.
 */
public class ImageViewerActivity extends CommonBaseActivity {

    static final String EXTRA_REQUEST = "imageviewer_request";

    final Handler handler = new Handler();
    final DialogInterface.OnClickListener finishListener = new ImageViewerRetryListener(this);
    OBSDownloadRequest imageRequest;
    ImageView imageView;
    View controlsView;
    ZoomControls controls;
    Animation showAnimation;
    Animation hideAnimation;
    volatile boolean controlsVisible;
    volatile long lastTouchTime;
    DownloadProgressDialog progressView;
    Dialog errorDialog;
    /** The downloaded file, once it is shown; SaveImageTask copies it. */
    String imagePath;
    private Timer timer;

    /** A contact's profile image (cover: the same image opened from the cover). */
    public static void launch(Context context, String mid, String hash, boolean fromFriendProfile, boolean editable, boolean cover) {
        start(context, OBSDownloadRequest.createProfile(mid, hash, false, false));
    }

    public static void launchForMyProfile(Context context, String mid, String profileImageUrl) {
        start(context, OBSDownloadRequest.createProfile(mid, profileImageUrl, false, false));
    }

    /** A timeline image by its object key. */
    public static void launch(Context context, String objectKey) {
        start(context, OBSDownloadRequest.createMessage(objectKey, false));
    }

    /** A message image at its download URL. */
    public static void open(Activity activity, String source, String messageId, String url) {
        start(activity, OBSDownloadRequest.createMessageEditor(null, messageId, url));
    }

    private static void start(Context context, OBSDownloadRequest request) {
        Intent intent = new Intent(context, ImageViewerActivity.class);
        intent.putExtra(EXTRA_REQUEST, request);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imageviewer);
        imageRequest = (OBSDownloadRequest) getIntent().getParcelableExtra(EXTRA_REQUEST);
        imageView = (ImageView) findViewById(R.id.imageviewer_image);
        imageView.setOnClickListener(new ImageViewerTapListener(this));
        controlsView = findViewById(R.id.imageviewer_controls);
        controls = (ZoomControls) findViewById(R.id.imageviewer_zoom);
        findViewById(R.id.imageviewer_save).setOnClickListener(new ImageViewerSaveClickListener(this));
        showAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        showAnimation.setAnimationListener(new ImageViewerAnimationListener(this));
        hideAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        hideAnimation.setFillAfter(true);
        progressView = new DownloadProgressDialog(this);
        progressView.setButtonClickListener(new ImageViewerDownloadListener(this, imageRequest));
        progressView.show();
        AppContext.getInstance().getObsDownloader().download(imageRequest, new ImageViewerLoadListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        timer = new Timer();
        timer.schedule(new ControlsHideTimerTask(this), 500, 500);
    }

    @Override
    protected void onPause() {
        super.onPause();
        timer.cancel();
    }

    final void dismissProgress() {
        if (progressView != null && progressView.isShowing()) {
            progressView.dismiss();
        }
    }

    /**
     * Shows the downloaded file; false when it is not an image. An image too large to decode
     * throws ImageTooLargeException.
     */
    final boolean loadImage(String path) throws ImageTooLargeException {
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            throw new ImageTooLargeException();
        }
        if (bitmap == null) {
            return false;
        }
        imagePath = path;
        imageView.setImageBitmap(bitmap);
        return true;
    }

    final void closeViewer() {
        AppContext.getInstance().getObsDownloader().finish(imageRequest);
        finish();
    }

    /** A tap shows the controls and restarts their 2 second hide delay. */
    final void onImageClick() {
        lastTouchTime = System.currentTimeMillis();
        if (!controlsVisible) {
            controlsVisible = true;
            controlsView.startAnimation(showAnimation);
        }
    }
}
