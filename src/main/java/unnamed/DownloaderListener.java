package unnamed;

import android.app.Activity;

/**
 * Shared listener of a gallery image downloader; it knows the gallery screen now in front.
 */
public class DownloaderListener {
    Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
