package jp.quatenex.linealbum.android;

import android.os.Bundle;
import android.widget.TextView;

import jp.quatenex.gallery.android.model.GalleryConfig;
import jp.quatenex.gallery.android.media.MediaItem;
import jp.quatenex.gallery.android.media.MediaSet;
import jp.quatenex.line.android.common.CommonBaseActivity;
import jp.quatenex.linealbum.android.obs.AlbumOBSUploadRequest;
import jp.quatenex.linecafe.android.api.model.post.upload.UploadItemModel;

import unnamed.BeanContainerImpl;
import unnamed.UploadManagerListener;
import unnamed.UploadManager;

/**
 * Sends the photos selected in the gallery to the group's album and shows how many have arrived.
 */
public class AlbumUploadActivity extends CommonBaseActivity implements UploadManagerListener {
    private TextView countText;
    private int total;
    private int finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        countText = new TextView(this);
        setContentView(countText);
        MediaSet selected = (MediaSet) BeanContainerImpl.getInstance().getBean("selectedItems", MediaSet.class);
        GalleryConfig config = (GalleryConfig) BeanContainerImpl.getInstance().getBean("galleryConfig", GalleryConfig.class);
        if (savedInstanceState == null) {
            for (Object item : selected.getItems()) {
                UploadItemModel model = new UploadItemModel();
                model.mediaRequest = AlbumOBSUploadRequest.create(config.groupId, ((MediaItem) item).filePath);
                UploadManager.getInstance().addItem(model);
                total++;
            }
        } else {
            total = savedInstanceState.getInt("total");
            finished = savedInstanceState.getInt("finished");
        }
        showCount();
        UploadManager.getInstance().setListener(this);
        UploadManager.getInstance().startUpload();
    }

    private void showCount() {
        countText.setText(finished + " / " + total);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("total", total);
        outState.putInt("finished", finished);
    }

    @Override
    protected void onDestroy() {
        UploadManager.getInstance().setListener(null);
        super.onDestroy();
    }

    @Override
    public void onStarted(UploadItemModel item) {
    }

    @Override
    public void onItemCompleted(UploadItemModel completedItem) {
    }

    @Override
    public void onProgress(long current, long total) {
    }

    @Override
    public void onFinished() {
        finished++;
        showCount();
    }

    @Override
    public void onFailed() {
    }
}
