package jp.quatenex.linecafe.android.activity.post;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import jp.quatenex.line.android.common.CommonBaseActivity;
import jp.quatenex.linecafe.android.api.model.post.upload.UploadItemModel;

import unnamed.UploadManagerListener;
import unnamed.UploadManager;

/**
 * Shows the progress of the pending media uploads. Returns RESULT_OK once every item is uploaded,
 * or RESULT_CANCELED, marked with the "upload_error" extra when an upload failed.
 */
public class MediaUploadStatusViewerActivity extends CommonBaseActivity implements UploadManagerListener {
    private ProgressBar progressBar;

    public static boolean hasUploadError(Intent data) {
        return data != null && data.getBooleanExtra("upload_error", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        setContentView(progressBar);
        UploadManager manager = UploadManager.getInstance();
        manager.setListener(this);
        if (manager.getUploadList().isCompleted()) {
            onFinished();
        } else {
            manager.startUpload();
        }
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
        progressBar.setMax((int) total);
        progressBar.setProgress((int) current);
    }

    @Override
    public void onFinished() {
        if (UploadManager.getInstance().getUploadList().isCompleted()) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onFailed() {
        setResult(RESULT_CANCELED, new Intent().putExtra("upload_error", true));
        finish();
    }
}
