/*
 * Shows the user's own sticker packages in a list with two modes, normal and edit; the "editMode"
 * intent extra picks the mode at start. Each mode clears the adapter, sets its tab and calls
 * loadStickers, which passes editMode to the shared StickerListLoader; results come back through
 * loadCallback. The download listener is registered in onResume and cleared in onPause, and
 * updateButtons redraws the bottom bar from the active download count. Leaving edit mode saves the
 * current row order through RefreshService, then either finishes the screen or returns to the
 * normal list.
 */
package jp.quatenex.line.android.activity.shop.sticker;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.common.view.header.Header;
import jp.quatenex.line.android.customview.PageChangeListener;
import jp.quatenex.line.android.customview.TouchListMinView;

import unnamed.CommonImageManager;
import unnamed.StickerDownloadListener;
import unnamed.ListOwnerType;
import unnamed.RefreshService;
import unnamed.BackgroundTaskResultCallback;
import unnamed.StickerDownloadManager;

public class ShopStickerMyListActivity extends jp.quatenex.line.android.activity.BaseActivity
{
    private CommonImageManager downloadManager;
    View emptyView;
    TouchListMinView listView;
    StickerListAdapter adapter;
    View bottomBar;
    TextView selectButton;
    TextView doneButton;
    /**
     * initialEditMode keeps the mode the screen was opened in, while editMode changes each time
     * the user switches modes.
     */
    boolean initialEditMode;
    boolean editMode;
    Header header;
    StickerItem currentItem;
    StickerListLoader loader;
    final ListOwnerType ownerType = ListOwnerType.MINE;
    boolean showOptions = false;
    boolean pendingSelect = false;
    /**
     * firstResume stays true until the end of the first onResume, so updateHeader also refreshes
     * the header during that first mode switch.
     */
    boolean firstResume = true;
    boolean showNotDownloaded = false;
    boolean resumed = false;
    boolean moveToNotDownloaded = false;
    Dialog dialog;
    boolean restored;
    StickerItem pendingItem;
    private StickerDownloadListener eventListener = new MyListDownloadListener(this);
    private android.view.View.OnClickListener buttonClickListener = new SelectButtonClickListener(this);
    android.view.View.OnClickListener rightButtonListener = new EditButtonClickListener(this);
    private android.widget.AdapterView.OnItemClickListener itemClickListener = new StickerItemClickListener(this);
    private StickerItemActionListener adapterListener = new StickerItemMenuListener(this);
    private PageChangeListener touchListener = new StickerMoveListener(this);
    private StickerLoadCallback loadCallback = new StickerListLoadListener(this);
    BackgroundTaskResultCallback downloadListener = new StickerMyListLoadCallback(this);

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(0x7f030226);
        downloadManager = new CommonImageManager(context);
        Intent intent = getIntent();
        // editMode defaults to false when the extra is absent; createIntentWithFlags always sets
        // both extras.
        editMode = intent.getBooleanExtra("editMode", false);
        initialEditMode = editMode;
        moveToNotDownloaded = intent.getBooleanExtra("moveToNotDownloadedItem", false);
        header = (Header)findViewById(0x7f0e0014);
        emptyView = findViewById(0x7f0e08b2);
        listView = (TouchListMinView)findViewById(0x7f0e08b4);
        adapter = new StickerListAdapter(this, StickerShopTab.MY_STICKER, adapterListener, downloadManager);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        listView.setEventListener(touchListener);
        bottomBar = findViewById(0x7f0e08b5);
        selectButton = (TextView)findViewById(0x7f0e08b6);
        selectButton.setOnClickListener(buttonClickListener);
        doneButton = (TextView)findViewById(0x7f0e08b7);
        doneButton.setOnClickListener(buttonClickListener);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        resumed = true;
        // Only the first resume chooses the mode. Later resumes reload the normal list but leave
        // an edit-mode list as it is, so the rows in the adapter stay in their current order.
        if(firstResume)
        {
            if(editMode)
                enterEditMode();
            else
                showList(false);
            firstResume = false;
        } else
        if(!editMode)
            loadStickers();
        // The listener is registered on every resume and cleared in onPause, so download events
        // reach this screen only while it is in the foreground.
        StickerDownloadManager.getInstance().setListener(eventListener);
        updateButtons();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        resumed = false;
        StickerDownloadManager.getInstance().setListener((StickerDownloadListener)null);
        if(downloadManager != null)
            downloadManager.pause();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The adapter is nulled here, which is why exitEditMode checks it before reading rows.
        if(adapter != null)
        {
            adapter.clearItemsAndCache();
            adapter = null;
        }
        releaseResources();
        if(downloadManager != null)
        {
            // The image manager was paused in onPause; it is resumed first and then destroyed.
            downloadManager.resume();
            downloadManager.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyevent)
    {
        switch(i)
        {
        // Key code 4 is KEYCODE_BACK.
        case 4:
            if(editMode)
            {
                // back in edit mode saves the order and is consumed here
                exitEditMode(!pendingSelect);
                return true;
            }
            // Outside edit mode, the pending items and ids in the shared StickerMemoryCache are
            // discarded before the default back handling runs.
            StickerMemoryCache stickermemorycache = StickerMemoryCache.getInstance();
            stickermemorycache.pendingItems.clear();
            stickermemorycache.pendingIds.clear();
        }
        return super.onKeyDown(i, keyevent);
    }

    /**
     * The bottom bar is hidden in edit mode. With active downloads only
     * the done button shows, with their count, e.g. label "(2)". Otherwise the select button shows
     * the pending count and is disabled at zero.
     */
    final void updateButtons()
    {
        if(editMode)
        {
            bottomBar.setVisibility(View.GONE);
        } else
        {
            bottomBar.setVisibility(View.VISIBLE);
            int i = StickerDownloadManager.getInstance().getActiveCount();
            if(i > 0)
            {
                selectButton.setVisibility(View.GONE);
                doneButton.setVisibility(View.VISIBLE);
                StringBuilder stringbuilder = new StringBuilder();
                stringbuilder.append(getString(0x7f070167)).append("(").append(i).append(")");
                doneButton.setText(stringbuilder.toString());
            } else
            {
                selectButton.setVisibility(View.VISIBLE);
                doneButton.setVisibility(View.GONE);
                StringBuilder stringbuilder = new StringBuilder();
                stringbuilder.append(getString(0x7f07083b)).append("(");
                // A null list from getPendingItems counts as zero.
                List list = adapter.getPendingItems();
                if(list != null && list.size() > 0)
                {
                    stringbuilder.append(list.size()).append(")");
                    selectButton.setText(stringbuilder.toString());
                    selectButton.setEnabled(true);
                } else
                {
                    stringbuilder.append(0).append(")");
                    selectButton.setText(stringbuilder.toString());
                    selectButton.setEnabled(false);
                }
            }
        }
    }

    private void updateHeader(boolean flag)
    {
        // When flag is true, the edit-mode header is built with its right button shown; when
        // false, the normal list header is built.
        if(flag)
        {
            header.setTitle(getString(0x7f07085e));
            header.setRightButtonLabel(getString(0x7f070147), true);
            header.showRightButton();
        } else
        {
            header.setTitle(getString(0x7f070866));
            header.setRightButtonLabel(getResources().getString(0x7f0702ba));
            if(showOptions)
                header.hideRightButton();
        }
        // In edit mode the header is refreshed only during the first resume; in normal mode it is
        // refreshed on every call.
        if(firstResume || !flag)
            header.refresh();
    }

    final void showList(boolean flag)
    {
        editMode = false;
        updateHeader(false);
        adapter.clearItemsNotify(!flag);
        adapter.setTab(StickerShopTab.MY_STICKER);
        showNotDownloaded = flag;
        loadStickers();
    }

    final void enterEditMode()
    {
        // editMode must be set before loadStickers, because loadStickers passes it to the loader
        // to choose the edit list.
        editMode = true;
        updateHeader(true);
        adapter.clearItems();
        adapter.setTab(StickerShopTab.MY_STICKER_EDIT);
        loadStickers();
    }

    /**
     * pendingSelect is reset first in every case. When flag is true the screen finishes after
     * saving; when false it goes back to the normal list.
     */
    final void exitEditMode(boolean flag)
    {
        pendingSelect = false;
        if(adapter != null)
        {
            // collects the package ids in their current list order, starting after the first row
            ArrayList arraylist = new ArrayList();
            int i = adapter.getCount();
            for(int j = 1; j < i; j++)
            {
                StickerItem stickeritem = adapter.getItemAt(j);
                // Rows with id -1 have no package and are skipped. For example, rows 1 to 3 with
                // ids 5, -1 and 9 save [5, 9].
                if(stickeritem.getId() != -1L)
                    arraylist.add(Long.valueOf(stickeritem.getId()));
            }

            // Nothing is saved when no package rows remain.
            if(arraylist.size() > 0)
            {
                RefreshService.getInstance();
                RefreshService.saveStickerOrder(arraylist);
            }
        }
        if(flag)
            finish();
        else
            showList(false);
    }

    private void loadStickers()
    {
        if(loader == null)
            loader = StickerListLoader.getInstance();
        // Each call cancels any load still running in the loader, so only the latest request
        // reports to loadCallback.
        loader.loadStickers(context, editMode, loadCallback);
    }

    final void showEmptyView()
    {
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    final void refreshOnUiThread()
    {
        // Nothing is posted once the activity is finishing. runOnUiThread lets callers on any
        // thread request the refresh.
        if(!isFinishing())
            runOnUiThread(new RefreshListRunnable(this));
    }

    /** Closes the dialog the screen may still show. */
    private void releaseResources()
    {
        if(dialog != null)
        {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Opens the screen in edit mode, without the move flag.
     */
    public static Intent createIntent(Context context)
    {
        return createIntentWithFlags(context, true, false);
    }

    /**
     * Opens the normal list with moveToNotDownloadedItem set to true.
     */
    public static Intent createEditIntent(Context context)
    {
        return createIntentWithFlags(context, false, true);
    }

    /**
     * Returns null for a null context. flag becomes the editMode extra and flag1 the
     * moveToNotDownloadedItem extra.
     */
    public static Intent createIntentWithFlags(Context context, boolean flag, boolean flag1)
    {
        if(context == null)
            return null;
        Intent intent = new Intent(context, ShopStickerMyListActivity.class);
        intent.putExtra("editMode", flag);
        intent.putExtra("moveToNotDownloadedItem", flag1);
        return intent;
    }
}
