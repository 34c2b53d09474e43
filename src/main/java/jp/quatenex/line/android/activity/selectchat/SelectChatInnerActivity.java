package jp.quatenex.line.android.activity.selectchat;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.CommonBaseActivity;
import jp.quatenex.line.android.common.access.OBSCopyInfo;
import jp.quatenex.line.android.util.ErrorDialogs;

import unnamed.BadgeItemKey;
import unnamed.OperationQueueManager;
import unnamed.SearchTaskManager;

/**
 * Picks the chats to share or forward something to. What is shared travels as extras: an image
 * URI with its storage copy, a timeline post (its home and id; it goes to several chats at once),
 * a contact to recommend, or forwarded message ids with their media counts.
 */
public class SelectChatInnerActivity extends CommonBaseActivity {

    static final String EXTRA_IMAGE_URI = "image_uri";
    static final String EXTRA_COPY_INFO = "obs_copy_info";
    static final String EXTRA_POST_OWNER = "post_owner_id";
    static final String EXTRA_POST_ID = "post_id";
    /** How many chats a post goes to at once. */
    private static final int MAX_POST_CHATS = 10;
    static final String EXTRA_RECOMMEND_MID = "recommend_mid";
    static final String EXTRA_FORWARD_IDS = "forward_message_ids";
    static final String EXTRA_MEDIA_COUNTS = "forward_media_counts";

    ViewPager viewPager;
    /** Blocked or unregistered users and changed profiles, while the picker is open: onContactsChanged. */
    final ContactUpdateHandler contactUpdateHandler = new ContactUpdateHandler(this, new Handler(),
            BadgeItemKey.BLOCK_CONTACT, BadgeItemKey.NOTIFIED_UNREGISTER_USER, BadgeItemKey.NOTIFIED_UPDATE_PROFILE);
    /** The tab strip over the pages: a tab a page, in the pages' order. */
    HorizontalScrollView tabScrollView;
    LinearLayout tabContainer;
    SelectChatPagerAdapter pagerAdapter;
    SelectChatProgress progressDialog;
    /** Set when something is shared (not only a chat opened). */
    boolean shareMode;
    String postOwnerId;
    String postId;
    long[] forwardMessages;
    Uri sharedUri;
    OBSCopyInfo shareInfo;
    Uri sharedFile;
    Uri sharedData;
    String sharedDataType;
    String sharedText;
    String sharedLink;
    List sharedUris;
    String sharedExtra;
    Context context;
    final Handler uiHandler = new Handler();
    ProgressDialog loadingDialog;
    /** The recommended contact while it is looked up (LoadCallback). */
    String pendingChat;
    /** Sends the post to the chats picked (several at once). */
    private View sendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        sharedUri = intent.getParcelableExtra(EXTRA_IMAGE_URI);
        shareInfo = intent.getParcelableExtra(EXTRA_COPY_INFO);
        postOwnerId = intent.getStringExtra(EXTRA_POST_OWNER);
        postId = intent.getStringExtra(EXTRA_POST_ID);
        context = this;
        sharedExtra = intent.getStringExtra(EXTRA_RECOMMEND_MID);
        forwardMessages = intent.getLongArrayExtra(EXTRA_FORWARD_IDS);
        if (Intent.ACTION_SEND.equals(intent.getAction())) {
            sharedData = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            sharedDataType = intent.getType();
            sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
        }
        shareMode = sharedUri != null || postId != null || sharedExtra != null || forwardMessages != null || sharedData != null || sharedText != null;
        progressDialog = new SelectChatProgress(this);
        tabContainer = new LinearLayout(this);
        addTab(R.string.friends, new FriendTabClickListener(this));
        addTab(R.string.talk, new TalkTabClickListener(this));
        tabScrollView = new HorizontalScrollView(this);
        tabScrollView.addView(tabContainer);
        viewPager = new ViewPager(this);
        viewPager.setId(View.generateViewId());
        pagerAdapter = new SelectChatTabHandler(this, this, new ActivityCallbackAdapter(this), isPostShare(), MAX_POST_CHATS, false, Arrays.asList(TabType.FRIEND, TabType.TALK));
        viewPager.setAdapter(pagerAdapter);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(tabScrollView);
        root.addView(viewPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        if (isPostShare()) {
            sendButton = new TextView(this);
            ((TextView) sendButton).setText(R.string.chathistory_send);
            sendButton.setEnabled(false);
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressDialog.showProgress(getString(R.string.processing));
                    AsyncTask.THREAD_POOL_EXECUTOR.execute(new UnregisterTask(SelectChatInnerActivity.this, pagerAdapter.selectedIds2));
                }
            });
            root.addView(sendButton);
        }
        setContentView(root);
        // The chats' tab, the last one, is where the picker opens.
        viewPager.setCurrentItem(TabType.TALK.getCode());
        onTabSelected(TabType.TALK);
        tabScrollView.post(new ScrollToEndRunnable(this));
        OperationQueueManager.getInstance().addListener(contactUpdateHandler,
                BadgeItemKey.BLOCK_CONTACT, BadgeItemKey.NOTIFIED_UNREGISTER_USER, BadgeItemKey.NOTIFIED_UPDATE_PROFILE);
        // A recommended contact is looked up (from the server when not stored) before it is sent.
        if (sharedExtra != null) {
            pendingChat = sharedExtra;
            loadingDialog = ProgressDialog.show(this, null, getString(R.string.processing));
            SearchTaskManager.getInstance().search(pendingChat, new LoadCallback(this));
        }
    }

    @Override
    protected void onDestroy() {
        OperationQueueManager.getInstance().removeListener(contactUpdateHandler);
        super.onDestroy();
    }

    private void addTab(int label, View.OnClickListener listener) {
        TextView tab = new TextView(this);
        tab.setText(label);
        tab.setPadding(24, 16, 24, 16);
        tab.setOnClickListener(listener);
        tabContainer.addView(tab);
    }

    /** Marks the tab of the page shown. */
    void onTabSelected(TabType tab) {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            tabContainer.getChildAt(i).setSelected(i == tab.getCode());
        }
    }

    /** A search over the friends fills the screen: the tab strip goes while it shows. */
    void onSearchShown() {
        tabScrollView.setVisibility(View.GONE);
    }

    void onSearchHidden() {
        tabScrollView.setVisibility(View.VISIBLE);
    }

    /** A timeline post is shared (its owner and id), sent through the server before the chat opens. */
    boolean isPostShare() {
        return postId != null;
    }

    boolean hasInvalidSharedUris() {
        return sharedUris.contains(null);
    }

    void onMemberSelectionChanged(boolean selected, String id) {
        sendButton.setEnabled(!pagerAdapter.selectedIds2.isEmpty());
    }

    /** The post went to every chat picked (UnregisterTask). */
    void onSendCompleted() {
        new ToastRunnable(this).run();
    }

    void showError(Exception e) {
        ErrorDialogs.createErrorDialog(this, e, null);
    }

    public static Intent createIntent(Context context, Uri imageUri, OBSCopyInfo copyInfo) {
        Intent intent = new Intent(context, SelectChatInnerActivity.class);
        intent.putExtra(EXTRA_IMAGE_URI, imageUri);
        intent.putExtra(EXTRA_COPY_INFO, copyInfo);
        return intent;
    }

    public static void launch(Activity activity, Uri imageUri, OBSCopyInfo copyInfo) {
        activity.startActivity(createIntent(activity, imageUri, copyInfo));
    }

    /** A timeline post (its home and id, as PostShareController hands them) to share to chats. */
    public static Intent createIntent(Context context, String postOwnerId, String postId) {
        Intent intent = new Intent(context, SelectChatInnerActivity.class);
        intent.putExtra(EXTRA_POST_OWNER, postOwnerId);
        intent.putExtra(EXTRA_POST_ID, postId);
        return intent;
    }

    public static Intent createIntent(Context context, String recommendMid) {
        Intent intent = new Intent(context, SelectChatInnerActivity.class);
        intent.putExtra(EXTRA_RECOMMEND_MID, recommendMid);
        return intent;
    }

    public static Intent createIntent(Context context, Long[] messageIds, int imageCount, int audioCount, int videoCount, int fileCount) {
        Intent intent = new Intent(context, SelectChatInnerActivity.class);
        long[] ids = new long[messageIds.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = messageIds[i].longValue();
        }
        intent.putExtra(EXTRA_FORWARD_IDS, ids);
        intent.putExtra(EXTRA_MEDIA_COUNTS, new int[]{imageCount, audioCount, videoCount, fileCount});
        return intent;
    }

    /** Blocked or unregistered users and changed profiles: both pages read their rows again. */
    void onContactsChanged(List blocked, List profiles) {
        reloadChats();
    }

    void reloadChats() {
        pagerAdapter.setCancelVisible(true);
    }
}
