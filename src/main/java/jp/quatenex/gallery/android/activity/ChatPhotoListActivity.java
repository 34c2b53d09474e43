package jp.quatenex.gallery.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import jp.quatenex.gallery.android.GalleryManager;
import jp.quatenex.gallery.android.media.ChatImageItem;
import jp.quatenex.gallery.android.media.ChatImageSet;
import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.CommonBaseActivity;
import jp.quatenex.line.android.cp.ChatImageProvider;

import unnamed.BigImageDownloader;
import unnamed.ChatPhotoListAdapter;
import unnamed.LayoutResources;
import unnamed.LoadTask;
import unnamed.StringResources;

/**
 * Grid of a chat's images. In selection mode a tap selects an image; the select button returns the
 * chosen images' files.
 */
public class ChatPhotoListActivity extends CommonBaseActivity implements View.OnClickListener {

    static final int STATE_LOADING = 0;
    static final int STATE_READY = 1;
    static final int STATE_EMPTY = 2;

    String bucketId;
    String bucketName;
    String group;
    String sourceKey;
    String folderPath;
    boolean selectionMode;
    int columnCount = 4;
    int spacing = 2;
    int thumbnailSize;
    int scrollPosition = -1;
    int selectionOffset;
    int state = STATE_LOADING;
    BigImageDownloader imageLoader;
    ChatPhotoListAdapter adapter;
    ListView listView;
    TextView countView;
    View emptyView;
    View footerView;
    LoadTask loadTask;
    ChatImageSet selectedImages;
    private final ChatImageSet imageSet = new ChatImageSet();

    public static Intent createIntent(Context context, String chatId, String title, boolean selectionMode) {
        Intent intent = new Intent(context, ChatPhotoListActivity.class);
        intent.putExtra("bucketId", chatId);
        intent.putExtra("bucketName", title);
        intent.putExtra("selectionMode", selectionMode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (GalleryManager.getAppContext() == null) {
            GalleryManager.initialize(getApplicationContext());
        }
        setContentView(LayoutResources.gallery_screen_folder_main_chat_room);
        Intent intent = getIntent();
        // The bucket is the chat: its images are read from the app's chat image provider, selected by the chat id.
        bucketId = ChatImageProvider.getUriBase(this);
        bucketName = intent.getStringExtra("bucketId");
        setTitle(intent.getStringExtra("bucketName"));
        selectionMode = intent.getBooleanExtra("selectionMode", false);
        group = bucketId;
        sourceKey = bucketName;
        thumbnailSize = getResources().getDisplayMetrics().widthPixels / columnCount;
        imageLoader = new BigImageDownloader(this);
        listView = (ListView) findViewById(R.id.chat_photo_list);
        countView = (TextView) findViewById(R.id.chat_photo_count);
        emptyView = findViewById(R.id.chat_photo_empty);
        footerView = findViewById(R.id.chat_photo_footer);
        new LoadTask(this, new ChatPhotoListCursorTask(this), true).execute();
    }

    final ChatImageSet getImageSet() {
        return imageSet;
    }

    final boolean isSelected(ChatImageItem item) {
        return imageSet.contains(item);
    }

    /**
     * A thumbnail was tapped; its tag is the image index.
     */
    @Override
    public void onClick(View view) {
        onClickItem((Integer) view.getTag());
    }

    final void onClickItem(int index) {
        ChatImageItem item = adapter.getImage(index);
        if (item == null) {
            return;
        }
        if (selectionMode) {
            if (isSelected(item)) {
                imageSet.removeById(item.id);
            } else {
                imageSet.add(item);
            }
            adapter.notifyDataSetChanged();
        } else {
            startActivity(ChatPhotoDetailActivity.createIntent(this, bucketId, bucketName, item, -1));
        }
    }

    public void onClickSelectAll(View view) {
        loadTask = new LoadTask(this, new ChatPhotoListLoadTask(this), true);
        loadTask.execute();
    }

    public void onClickOk(View view) {
        ArrayList<Uri> uris = new ArrayList<Uri>();
        for (Object o : imageSet.getItems()) {
            File file = ((ChatImageItem) o).getFile(false);
            if (file != null) {
                uris.add(Uri.fromFile(file));
            }
        }
        setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris));
        finish();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == 1 || id == 2) {
            return new AlertDialog.Builder(this).setMessage(StringResources.gallery_no_selectable_images)
                    .setPositiveButton(android.R.string.ok, new ChatPhotoListOkFinishListener(this))
                    .setOnCancelListener(new ChatPhotoListCancelFinishListener(this)).create();
        }
        return super.onCreateDialog(id);
    }
}
