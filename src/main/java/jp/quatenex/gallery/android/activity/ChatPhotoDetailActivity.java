package jp.quatenex.gallery.android.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;

import jp.quatenex.gallery.android.fragment.PhotoDetailFragment;
import jp.quatenex.gallery.android.media.ChatImageItem;
import jp.quatenex.line.android.common.CommonBaseFragmentActivity;
import jp.quatenex.line.android.common.access.ServerType;

import unnamed.DetailPage;
import unnamed.IdResources;
import unnamed.ItemHolder;
import unnamed.LayoutResources;
import unnamed.LoadTask;
import unnamed.StringResources;

/**
 * Viewer of a chat's images, one page per image row of the chat history, opened on one image.
 */
public class ChatPhotoDetailActivity extends CommonBaseFragmentActivity implements ItemHolder {

    String bucketId;
    String bucketName;
    int chatType;
    ChatImageItem currentItem;
    int currentPosition = -1;
    ServerType messageInfo;
    boolean imageLoaded;
    Cursor cursor;
    ViewPager viewPager;
    PhotoPagerAdapter adapter;
    final SparseArray<DetailPage> pages = new SparseArray<DetailPage>();

    public static Intent createIntent(Context context, String bucketId, String bucketName, ChatImageItem item, int chatType) {
        Intent intent = new Intent(context, ChatPhotoDetailActivity.class);
        intent.putExtra("bucketId", bucketId);
        intent.putExtra("bucketName", bucketName);
        intent.putExtra(ChatImageItem.class.toString(), item);
        intent.putExtra("chatType", chatType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.gallery_screen_image_end_chat_room);
        Intent intent = getIntent();
        bucketId = intent.getStringExtra("bucketId");
        bucketName = intent.getStringExtra("bucketName");
        chatType = intent.getIntExtra("chatType", -1);
        currentItem = intent.getParcelableExtra(ChatImageItem.class.toString());
        viewPager = (ViewPager) findViewById(IdResources.view_pager);
        adapter = new PhotoPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ChatPhotoPageChangeListener(this));
        findViewById(IdResources.btn_info).setOnClickListener(new ChatPhotoInfoClickListener(this));
        new LoadTask(this, new ChatPhotoDetailCursorTask(this, currentPosition), true).execute();
    }

    @Override
    protected void onDestroy() {
        if (cursor != null) {
            cursor.close();
        }
        super.onDestroy();
    }

    final void updateCursor(Cursor newCursor) {
        if (cursor != null && cursor != newCursor) {
            cursor.close();
        }
        cursor = newCursor;
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(currentPosition, false);
    }

    final void showPosition(int position) {
        currentPosition = position;
        imageLoaded = false;
        if (cursor != null && cursor.moveToPosition(position)) {
            currentItem = ChatImageItem.fromCursor(bucketName, cursor);
        }
    }

    final boolean isItemAvailable() {
        return currentItem != null && !currentItem.isLocal() && imageLoaded;
    }

    /**
     * Called by a page when its image finished loading; only the current page's result counts.
     */
    public final void onImageLoadResult(String url, boolean success) {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof PhotoDetailFragment && url != null && url.equals(((PhotoDetailFragment) fragment).getImageUrl())) {
            imageLoaded = success;
        }
    }

    final Fragment getCurrentFragment() {
        return (Fragment) pages.get(currentPosition);
    }

    final void retry() {
        new LoadTask(this, new ChatPhotoDetailCursorTask(this, currentPosition), true).execute();
    }

    public void onClickRetryImageDownload(View view) {
        adapter.notifyDataSetChanged();
    }

    /** 1: a page has no image to load (PhotoDetailFragment); 2: the photos could not be loaded (ChatPhotoDetailCursorTask). Both close the viewer. */
    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == 1) {
            return new AlertDialog.Builder(this).setMessage(StringResources.gallery_load_fail)
                    .setPositiveButton(android.R.string.ok, new ChatPhotoDetailOkFinishListener(this))
                    .setOnCancelListener(new ChatPhotoDetailCancelFinishListener(this)).create();
        }
        if (id == 2) {
            return new AlertDialog.Builder(this).setMessage(StringResources.gallery_load_fail)
                    .setPositiveButton(android.R.string.ok, new ChatPhotoDetailDoneFinishListener(this))
                    .setOnCancelListener(new ChatPhotoDetailBackFinishListener(this)).create();
        }
        return super.onCreateDialog(id);
    }

    @Override
    public final Object get(int position) {
        return cursor != null && cursor.moveToPosition(position) ? ChatImageItem.fromCursor(bucketName, cursor) : null;
    }

    @Override
    public final DetailPage getCurrent() {
        return pages.get(currentPosition);
    }

    @Override
    public final void recycle() {
    }

    @Override
    public final void set(int position, DetailPage page) {
        pages.put(position, page);
    }

    final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        PhotoPagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            return PhotoDetailFragment.newInstance(position, (ChatImageItem) get(position), chatType);
        }

        @Override
        public int getCount() {
            return cursor != null ? cursor.getCount() : 0;
        }

        /** Pages are made again on each change, so a retry downloads the image again. */
        @Override
        public int getItemPosition(Object page) {
            return POSITION_NONE;
        }
    }
}
