package jp.quatenex.gallery.android.activity;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import jp.quatenex.gallery.android.media.MediaBuckets;
import jp.quatenex.gallery.android.media.MediaItem;
import jp.quatenex.gallery.android.media.MediaSet;
import jp.quatenex.gallery.android.model.GalleryConfig;
import jp.quatenex.line.android.R;

import unnamed.DrawableIds;
import unnamed.GalleryPurpose;
import unnamed.IdResources;
import unnamed.LayoutResources;
import unnamed.MediaType;
import unnamed.StringResources;

/**
 * The gallery picker: a grid of the media store's images (all, or one folder's). With single
 * selection a tap picks an image and returns it at once. With multiple selection a thumbnail's
 * check box selects it, and a tap on the thumbnail selects it and opens the photo detail of the
 * selection (edits there come back with the share); several are returned after the done button.
 * The folder screen can instead ask the caller for the camera or another picker.
 */
public class LineGalleryActivity extends BaseGalleryActivity {

    static final String EXTRA_MULTI_SELECT = "isMultiSelect";
    static final String EXTRA_SELECT_LIMIT = "selectLimit";
    static final String EXTRA_PATH = "path";
    static final String EXTRA_PURPOSE = "purpose";
    static final String EXTRA_LIMIT_TEXT = "limitText";
    static final String EXTRA_REQUEST_CAMERA = "requestCamera";
    static final String EXTRA_REQUEST_PICKER = "requestPicker";
    static final String EXTRA_REQUEST_GALLERY_PICK = "requestGalleryPick";
    static final String EXTRA_REQUEST_ATTACHMENT_PANEL = "requestAttachmentPanel";

    final MediaSet mediaSet = new MediaSet();
    long bucketId = MediaBuckets.DEFAULT_BUCKET_ID;
    GridView gridView;
    TextView doneButton;
    final ImageAdapter adapter = new ImageAdapter();

    public static Intent createIntent(Activity activity, int selectLimit, String path, int imageLimit, String limitText) {
        Intent intent = new Intent(activity, LineGalleryActivity.class);
        intent.putExtra(EXTRA_MULTI_SELECT, true);
        intent.putExtra(EXTRA_SELECT_LIMIT, selectLimit);
        intent.putExtra(EXTRA_PATH, path);
        intent.putExtra(EXTRA_PURPOSE, GalleryPurpose.MESSAGE.name());
        intent.putExtra(EXTRA_LIMIT_TEXT, limitText);
        return intent;
    }

    public static Intent createSingleSelectionIntent(Context context, int width, int height, String path, GalleryPurpose purpose) {
        return createSelectionIntent(context, false, path, purpose);
    }

    public static Intent createMultipleSelectionIntent(Context context, int width, int height, String path, GalleryPurpose purpose) {
        return createSelectionIntent(context, true, path, purpose);
    }

    private static Intent createSelectionIntent(Context context, boolean multiSelect, String path, GalleryPurpose purpose) {
        Intent intent = new Intent(context, LineGalleryActivity.class);
        intent.putExtra(EXTRA_MULTI_SELECT, multiSelect);
        intent.putExtra(EXTRA_PATH, path);
        intent.putExtra(EXTRA_PURPOSE, purpose.name());
        return intent;
    }

    public static ArrayList<Uri> getSelectedUris(Intent data) {
        if (data == null) {
            return null;
        }
        ArrayList<Uri> uris = data.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        if (uris == null && data.getData() != null) {
            uris = new ArrayList<Uri>();
            uris.add(data.getData());
        }
        return uris;
    }

    public static boolean isCameraRequested(Intent data) {
        return data != null && data.getBooleanExtra(EXTRA_REQUEST_CAMERA, false);
    }

    public static boolean isPickerRequested(Intent data) {
        return data != null && data.getBooleanExtra(EXTRA_REQUEST_PICKER, false);
    }

    public static boolean isGalleryPickRequested(Intent data) {
        return data != null && data.getBooleanExtra(EXTRA_REQUEST_GALLERY_PICK, false);
    }

    public static boolean isAttachmentPanelRequested(Intent data) {
        return data != null && data.getBooleanExtra(EXTRA_REQUEST_ATTACHMENT_PANEL, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.gallery_screen_line_gallery);
        Intent intent = getIntent();
        galleryConfig = (GalleryConfig) dataStore.getBean("galleryConfig", GalleryConfig.class);
        galleryConfig.multiSelect = intent.getBooleanExtra(EXTRA_MULTI_SELECT, false);
        galleryConfig.selectLimit = intent.getIntExtra(EXTRA_SELECT_LIMIT, Integer.MAX_VALUE);
        galleryConfig.displayLimit = galleryConfig.selectLimit;
        galleryConfig.savePath = intent.getStringExtra(EXTRA_PATH);
        galleryConfig.cacheDirectory = galleryConfig.savePath;
        galleryConfig.mediaType = MediaType.IMAGE;
        String purpose = intent.getStringExtra(EXTRA_PURPOSE);
        galleryConfig.purpose = purpose == null ? GalleryPurpose.MESSAGE : GalleryPurpose.valueOf(purpose);
        // A fresh start clears the last visit's selection and edits; a gallery only made again keeps them.
        if (savedInstanceState == null) {
            clearSelectedItems();
        }
        gridView = (GridView) findViewById(R.id.gallery_grid);
        doneButton = (TextView) findViewById(R.id.gallery_done_button);
        doneButton.setVisibility(galleryConfig.multiSelect ? View.VISIBLE : View.GONE);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onClickItem(mediaSet.getItem(position));
            }
        });
        loadImages();
        updateDoneButton();
    }

    final void loadImages() {
        mediaSet.clear();
        Uri base = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String selection = null;
        String[] args = null;
        if (bucketId != MediaBuckets.DEFAULT_BUCKET_ID) {
            selection = MediaStore.Images.ImageColumns.BUCKET_ID + " = ?";
            args = new String[] {Long.toString(bucketId)};
        }
        Cursor cursor = getContentResolver().query(base, new String[] {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA},
                selection, args, MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    MediaItem item = new MediaItem();
                    item.id = cursor.getLong(0);
                    item.filePath = cursor.getString(1);
                    item.contentUri = ContentUris.withAppendedId(base, item.id).toString();
                    item.uri = item.contentUri;
                    mediaSet.add(item);
                }
            } finally {
                cursor.close();
            }
        }
        adapter.notifyDataSetChanged();
    }

    final void onClickItem(MediaItem item) {
        MediaSet selected = (MediaSet) dataStore.getBean("selectedItems", MediaSet.class);
        if (!galleryConfig.multiSelect) {
            selected.clear();
            selected.add(item);
            startLoadTask();
            return;
        }
        if (!selected.contains(item) && selected.size() < galleryConfig.selectLimit) {
            selected.add(item);
        }
        if (selected.contains(item)) {
            openPhotoDetail(item.contentUri);
        }
    }

    final void onClickCheck(MediaItem item) {
        MediaSet selected = (MediaSet) dataStore.getBean("selectedItems", MediaSet.class);
        if (selected.contains(item)) {
            selected.removeById(item.id);
        } else if (selected.size() < galleryConfig.selectLimit) {
            selected.add(item);
        }
        adapter.notifyDataSetChanged();
        updateDoneButton();
    }

    public void onClickDone(View view) {
        if (((MediaSet) dataStore.getBean("selectedItems", MediaSet.class)).size() > 0) {
            startLoadTask();
        }
    }

    public void onClickFolder(View view) {
        startActivityForResult(new Intent(this, FolderActivity.class), 1002);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1002) {
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(FolderActivity.EXTRA_BUCKET_ID)) {
                bucketId = data.getLongExtra(FolderActivity.EXTRA_BUCKET_ID, MediaBuckets.DEFAULT_BUCKET_ID);
                loadImages();
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the photo detail, whose select button may have changed the selection.
        adapter.notifyDataSetChanged();
        updateDoneButton();
    }

    private void updateDoneButton() {
        int count = ((MediaSet) dataStore.getBean("selectedItems", MediaSet.class)).size();
        doneButton.setText(getString(galleryConfig.purpose == GalleryPurpose.MESSAGE ? StringResources.gallery_send : StringResources.gallery_select) + " (" + count + ")");
    }

    final class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mediaSet.size();
        }

        @Override
        public Object getItem(int position) {
            return mediaSet.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mediaSet.getItem(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(LineGalleryActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 240));
                ImageView thumbnail = new ImageView(LineGalleryActivity.this);
                thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(thumbnail, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                ImageView check = new ImageView(LineGalleryActivity.this);
                check.setId(IdResources.image_select);
                check.setImageResource(DrawableIds.selector_image_select);
                check.setVisibility(galleryConfig.multiSelect ? View.VISIBLE : View.GONE);
                check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickCheck(mediaSet.getItem((Integer) v.getTag()));
                    }
                });
                cell.addView(check, new FrameLayout.LayoutParams(64, 64, Gravity.TOP | Gravity.RIGHT));
            }
            ImageView view = (ImageView) cell.getChildAt(0);
            MediaItem item = mediaSet.getItem(position);
            MediaSet selected = (MediaSet) dataStore.getBean("selectedItems", MediaSet.class);
            cell.getChildAt(1).setTag(position);
            cell.getChildAt(1).setSelected(selected.contains(item));
            view.setSelected(selected.contains(item));
            view.setAlpha(selected.contains(item) ? 0.5f : 1.0f);
            view.setImageBitmap(null);
            new ThumbnailTask(view, item.filePath).execute();
            return cell;
        }
    }

    static final class ThumbnailTask extends AsyncTask<Void, Void, Bitmap> {
        final ImageView view;
        final String path;

        ThumbnailTask(ImageView view, String path) {
            this.view = view;
            this.path = path;
            view.setTag(path);
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            return path == null ? null : BitmapFactory.decodeFile(path, options);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (path != null && path.equals(view.getTag())) {
                view.setImageBitmap(bitmap);
            }
        }
    }
}
