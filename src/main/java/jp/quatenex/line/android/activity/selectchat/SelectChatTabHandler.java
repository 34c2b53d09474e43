/*
 * Pager adapter for the chat selector that turns a tapped friend, room or group into a
 * ChatHistoryRequest and opens the chat screen. When the host is sharing a post, it first runs a
 * fetch task and leaves opening the chat to ChatHistoryCallback; otherwise it attaches whatever
 * shared content the host holds, starts the chat directly and finishes the selector. Tab changes
 * are reported to the host, and switching to the TALK tab hides the keyboard.
 */
package jp.quatenex.line.android.activity.selectchat;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.activity.chathistory.ChatHistoryActivity;
import jp.quatenex.line.android.activity.chathistory.ChatHistoryRequest;
import jp.quatenex.line.android.common.access.OBSMediaType;

import unnamed.ChatDao;
import unnamed.ChatInfo;
import unnamed.ChatType;
import unnamed.ConfigHolder;
import unnamed.StringFetchTask;

final class SelectChatTabHandler extends SelectChatPagerAdapter {

    final SelectChatInnerActivity hostActivity;

    /**
     * The host used for all callbacks is the first argument; the second goes only to the base
     * adapter.
     */
    SelectChatTabHandler(final SelectChatInnerActivity outer, final SelectChatInnerActivity activity,
            final SearchVisibilityListener searchCallback, final boolean isMultipleSelectSupported,
            final int maxSelectSize, final boolean shownGroupTab, final List selectedMembers) {

        super(activity, searchCallback, isMultipleSelectSupported, maxSelectSize, shownGroupTab, selectedMembers);
        this.hostActivity = outer;
    }

    @Override
    protected final void onTabChanged(final TabType tab) {
        this.hostActivity.onTabSelected(tab);
        if (tab == TabType.TALK) {
            onSearchCleared(this.hostActivity.viewPager);
        }
    }

    @Override
    protected final void onSearchCleared(final View searchTab) {
        // Hides the soft keyboard attached to the window that holds the given view.
        final InputMethodManager manager = (InputMethodManager) this.hostActivity.getSystemService("input_method");
        manager.hideSoftInputFromWindow(searchTab.getWindowToken(), 0);
    }

    @Override
    protected final void onFriendSelected(final String mid, final boolean isRecommend, final String name) {
        new ChatDao();
        ChatInfo info = ChatDao.getChat(mid);
        // A mid with no stored chat is treated as a one-to-one chat.
        ChatType type = info != null ? info.getType() : ChatType.SINGLE;
        String targetName = name;
        switch (type) {
            case SINGLE:
                if (targetName == null) {
                    targetName = this.hostActivity.getString(R.string.talk_chat_name_1room);
                }
                ChatHistoryRequest request = ChatHistoryRequest.forChat(mid);
                if (!this.hostActivity.shareMode && !isRecommend) {
                    startChatHistory(mid, request);
                    return;
                } else {
                    startChatHistory(mid, request);
                    return;
                }
            case ROOM:
                startChatHistory(mid, ChatHistoryRequest.forChat(mid));
                return;
            // Groups are routed through onQueryChanged, which builds a group request instead of a
            // plain chat request.
            case GROUP:
                onQueryChanged(mid);
                return;
            default:
        }
    }

    @Override
    protected final void onQueryChanged(String mid) {
        ChatHistoryRequest request = ChatHistoryRequest.forGroup(mid);
        if (this.hostActivity.shareMode) {
            startChatHistory(mid, request);
        } else {
            startChatHistory(mid, request);
        }
    }

    private void startChatHistory(String mid, ChatHistoryRequest request) {
        // A null mid or request does nothing and leaves the selector open.
        if (mid != null && request != null) {
            // In post-share mode the progress dialog stays up until ChatHistoryCallback hides it;
            // the return keeps the direct start below from also running.
            if (this.hostActivity.isPostShare()) {
                // The chat screen is opened from the task callback once the request has finished.
                SelectChatInnerActivity iActivity = this.hostActivity;
                iActivity.progressDialog.showProgress(iActivity.getString(R.string.processing));
                ConfigHolder.getInstance();
                String ownerId = iActivity.postOwnerId;
                String postId = iActivity.postId;
                StringFetchTask stringFetchTask = new StringFetchTask(ownerId, postId, mid, new ChatHistoryCallback(iActivity, request));
                stringFetchTask.execute(new Void[0]);
                return;
            }
            Intent i = ChatHistoryActivity.createIntent(this.hostActivity, request);
            // Only the first non-null payload in this chain is attached, in priority order:
            // forwarded messages, one URI, file or video share info, raw data, text, link, several
            // URIs, then extras; for example, a host holding both text and a link shares only the
            // text.
            if (this.hostActivity.forwardMessages != null) {
                request.setForwardMessages(this.hostActivity.forwardMessages);
            } else if (this.hostActivity.sharedUri != null) {
                request.setUris(new Uri[]{this.hostActivity.sharedUri});
                request.setShareInfo(this.hostActivity.shareInfo);
            } else if (this.hostActivity.sharedFile != null || (this.hostActivity.shareInfo != null && this.hostActivity.shareInfo.contentType == OBSMediaType.VIDEO)) {
                request.setFile(this.hostActivity.sharedFile);
                request.setShareInfo(this.hostActivity.shareInfo);
            } else if (this.hostActivity.sharedData != null) {
                request.setData(this.hostActivity.sharedData, this.hostActivity.sharedDataType);
                request.setShareInfo(this.hostActivity.shareInfo);
            } else if (this.hostActivity.sharedText != null) {
                request.setText(this.hostActivity.sharedText);
            } else if (this.hostActivity.sharedLink != null) {
                request.setLink(this.hostActivity.sharedLink);
            } else if (this.hostActivity.sharedUris != null) {
                // Several URIs get their own intent built after setUris; if any URI is invalid
                // nothing starts and the selector stays open. The return keeps the earlier intent
                // from also being started.
                if (!this.hostActivity.hasInvalidSharedUris()) {
                    request.setUris((Uri[]) this.hostActivity.sharedUris.toArray(new Uri[0]));
                    Intent i2 = ChatHistoryActivity.createIntent(this.hostActivity, request);
                    this.hostActivity.startActivity(i2);
                    this.hostActivity.finish();
                }
                return;
            } else if (this.hostActivity.sharedExtra != null) {
                request.setExtra(this.hostActivity.sharedExtra);
            }
            if (i != null) {
                this.hostActivity.startActivity(i);
                this.hostActivity.finish();
            }
        }
    }
}
