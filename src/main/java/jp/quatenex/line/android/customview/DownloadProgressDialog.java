/*
 * Shows a title-less dialog in the transparent style with a progress bar made of an image whose
 * width follows the download percentage. Clicks on the container go to a listener the caller
 * supplies.
 */
package jp.quatenex.line.android.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import jp.quatenex.line.android.R;
import unnamed.DisplayUtils;

public final class DownloadProgressDialog extends Dialog {

    private final ImageView progressImage;

    private final View container;

    public DownloadProgressDialog(final Context context) {
        super(context, R.style.TransparentDialog);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.imageviewer_progress_download);

        progressImage = (ImageView) findViewById(R.id.theme_download_progress_image);
        container = findViewById(R.id.theme_download_progress_container);
    }

    public void setButtonClickListener(final View.OnClickListener l) {
        container.setOnClickListener(l);
    }

    /**
     * Callers must pass a positive total. The percent is computed in long arithmetic and
     * truncated: completed 50 of total 200 gives p = 25, which is passed to DisplayUtils.dpToPx
     * for the width.
     */
    public void setProgress(final long completed, final long total) {
        final int p = (int) (completed * 100 / total);

        final int progress;
        // A zero percent still yields a 1 dp width, so the bar never collapses to nothing.
        if (p > 0) {
            progress = DisplayUtils.dpToPx(getContext(), p);
        } else {
            // min length
            progress = DisplayUtils.dpToPx(getContext(), 1);
        }
        // Only the width changes; the image keeps its current measured height.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(progress,
                progressImage.getHeight());
        progressImage.setLayoutParams(layoutParams);
    }
}
