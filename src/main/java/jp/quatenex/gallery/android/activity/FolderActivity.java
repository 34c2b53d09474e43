package jp.quatenex.gallery.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import jp.quatenex.gallery.android.media.MediaBuckets;
import jp.quatenex.line.android.R;

import unnamed.LayoutResources;

/**
 * The media store's image folders. Picking one returns its bucket id; the other button offers the
 * camera or another app, which the gallery's caller then starts.
 */
public class FolderActivity extends BaseGalleryActivity {

    static final String EXTRA_BUCKET_ID = "bucketId";

    final ArrayList<Long> bucketIds = new ArrayList<Long>();
    final ArrayList<String> bucketNames = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.gallery_screen_folder_main);
        loadBuckets();
        ListView listView = (ListView) findViewById(R.id.gallery_folder_list);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, bucketNames));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_BUCKET_ID, bucketIds.get(position)));
                finish();
            }
        });
    }

    private void loadBuckets() {
        bucketIds.add(MediaBuckets.DEFAULT_BUCKET_ID);
        bucketNames.add(getString(R.string.gallery_folder_all));
        Map<Long, String> buckets = new LinkedHashMap<Long, String>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME}, null, null,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    if (!buckets.containsKey(cursor.getLong(0))) {
                        buckets.put(cursor.getLong(0), cursor.getString(1));
                    }
                }
            } finally {
                cursor.close();
            }
        }
        for (Map.Entry<Long, String> bucket : buckets.entrySet()) {
            bucketIds.add(bucket.getKey());
            bucketNames.add(bucket.getValue());
        }
    }

    public void onClickOther(View view) {
        showDialog(0);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == 0) {
            return new AlertDialog.Builder(this).setPositiveButton(R.string.gallery_folder_camera, new FolderCameraClickListener(this))
                    .setNegativeButton(R.string.gallery_folder_apps, new FolderAppsClickListener(this)).create();
        }
        return super.onCreateDialog(id);
    }

    final void onClickCamera() {
        setResult(Activity.RESULT_OK, new Intent().putExtra(LineGalleryActivity.EXTRA_REQUEST_CAMERA, true));
        finish();
    }

    final void onClickApps() {
        setResult(Activity.RESULT_OK, new Intent().putExtra(LineGalleryActivity.EXTRA_REQUEST_PICKER, true));
        finish();
    }
}
