/*
 * Applies a finished chat load to the chat screen. It refreshes the header first. If a requested
 * chat cannot be found, it leaves for the main screen. Otherwise it resets the input bar, sets it
 * up for the chat type and contact state, and computes accept, which decides whether input is
 * enabled. With input enabled, it restores the draft and prefilled text and sends every kind of
 * content in the load request to the current chat. With input disabled and content present, it
 * shows a dialog instead. The request is cleared on that second path either way.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.content.Intent;
import android.net.Uri;

import java.util.concurrent.TimeUnit;

import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryCursorAccessor;
import jp.quatenex.line.android.activity.main.MainActivity;
import jp.quatenex.line.android.common.access.OBSMediaType;
import jp.quatenex.line.android.common.view.CommonDialogs;
import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

import unnamed.ChatInfo;
import unnamed.ChatMessage;
import unnamed.ChatType;
import unnamed.ContactStatus;
import unnamed.MessageSender;
import unnamed.StringUtils;
import unnamed.VoiceFileManager;

final class ChatHistoryUpdater implements Runnable
{
    /**
     * All three values are read in run. A null chatType skips the per-type setup and accepts
     * input.
     */
    ChatHistoryUpdater(ChatHistoryLoadTask loadTask, ChatType chatType, SendOption sendOption)
    {
        this.loadTask = loadTask;
        this.chatType = chatType;
        this.sendOption = sendOption;
    }

    @Override
    public final void run()
    {
        // The header is refreshed before the exit check, so it is updated even when the screen is
        // about to close.
        ChatInfo chatInfo = ChatHistoryManager.getCurrentChat();
        loadTask.owner.activity.chatHeader.updateHeader(ChatHistoryManager.getCurrent());
        // The screen leaves only when a specific chatId was requested. With no chatId, a null
        // chatInfo still goes through setup, where sending and draft text are skipped because
        // chatInfo is null.
        if (chatInfo == null && loadTask.request.chatId != null)
        {
            // The requested chat no longer exists: return to the main screen
            loadTask.owner.activity.chatView.clear();
            Intent bringUpIntent = MainActivity.createBringUpIntent(loadTask.owner.activity);
            bringUpIntent.addFlags(0x10000000);
            loadTask.owner.activity.startActivity(bringUpIntent);
            // finish() follows startActivity, so the main screen is launched before this chat
            // screen closes.
            loadTask.owner.activity.finish();
        } else
        {
            // Starts from a fully enabled, visible input bar with no media types, which the
            // branches below then narrow; in list selection mode resetInput hides the bar instead.
            loadTask.owner.activity.inputController.resetInput();
            boolean accept;
            if (chatType != null)
            {
                switch (chatType)
                {
                // One-to-one chats accept input only when chat data exists, the contact status is
                // non-null and not UNREGISTERED, and the contact is not blocked. Example: a
                // blocked contact gets setEditTextHint(true), which clears typed text and shows a
                // hint, and accept is false.
                case SINGLE:
                {
                    ChatMessage chat = ChatHistoryManager.getCurrentChatData();
                    loadTask.owner.activity.chatView.setChatInfo(chatInfo, chat, loadTask.owner.activity.chatViewMode, loadTask.owner.activity.chatViewExtra);
                    if (chat == null)
                    {
                        loadTask.owner.activity.inputController.closeDialogView();
                        loadTask.owner.activity.inputController.resetHint();
                        accept = false;
                    } else
                    {
                        ContactStatus status = chat.getContactStatus();
                        // A null or UNREGISTERED status is handled like missing chat data: the
                        // dialog view closes, the text and hint reset, and input is refused.
                        if (status != null && status != ContactStatus.UNREGISTERED)
                        {
                            if (chat.isBlockedContact())
                            {
                                loadTask.owner.activity.inputController.setEditTextHint(true);
                                accept = false;
                            } else
                            {
                                loadTask.owner.activity.inputController.setEditTextHint(false);
                                accept = true;
                            }
                        } else
                        {
                            loadTask.owner.activity.inputController.closeDialogView();
                            loadTask.owner.activity.inputController.resetHint();
                            accept = false;
                        }
                    }
                    // Buddy-flagged chats always get the SEND option with options disabled, and
                    // showAreaFor restricts the bar to that chat's stored input types. Other chats
                    // keep the passed sendOption only when accepted, and always show the left
                    // button.
                    if (chat != null && chat.hasBuddyFlag())
                    {
                        loadTask.owner.activity.inputController.updateMenuState(chatType, SendOption.SEND, false);
                        loadTask.owner.activity.inputController.showAreaFor(chat.getName());
                    } else
                    {
                        if (accept)
                        {
                            loadTask.owner.activity.inputController.updateMenuState(chatType, sendOption, true);
                        } else
                        {
                            if (loadTask.owner.activity.inputHelper != null)
                                loadTask.owner.activity.inputHelper.hide();
                            loadTask.owner.activity.inputController.updateMenuState(chatType, SendOption.SEND, false);
                        }
                        loadTask.owner.activity.inputController.setLeftButtonVisible(true);
                    }
                    // The pending attach is consumed once: the flag is cleared before attaching,
                    // and this happens only in the SINGLE branch.
                    if (loadTask.owner.activity.pendingInputHelperAttach)
                    {
                        loadTask.owner.activity.pendingInputHelperAttach = false;
                        if (loadTask.owner.activity.inputHelper != null)
                            loadTask.owner.activity.inputHelper.attach(loadTask.owner.activity.inputController);
                    }
                    break;
                }

                // Every other chat type accepts input, uses the passed sendOption and shows no
                // hint.
                default:
                    loadTask.owner.activity.chatView.setChatInfo(chatInfo, null, loadTask.owner.activity.chatViewMode, loadTask.owner.activity.chatViewExtra);
                    loadTask.owner.activity.inputController.updateMenuState(chatType, sendOption, true);
                    loadTask.owner.activity.inputController.setLeftButtonVisible(true);
                    loadTask.owner.activity.inputController.setEditTextHint(false);
                    accept = true;
                    break;
                }
            } else
            {
                accept = true;
            }
            ChatHistoryActivity activity = loadTask.owner.activity;
            // Chat data is read again for the buddy check outside the switch, so it also runs when
            // chatType is null.
            ChatMessage buddy = ChatHistoryManager.getCurrentChatData();
            if (buddy != null && buddy.hasBuddyFlag())
            {
                activity.startBuddyLoading();
                // The loading indicator starts now, and RefreshPromotionRunnable runs 3000 ms
                // later on the BASEACTIVITY scheduled executor rather than inside this call.
                ExecutorFactory.getScheduledExecutor(ExecutorType.BASEACTIVITY).schedule(new RefreshPromotionRunnable(activity, buddy), 3000L, TimeUnit.MILLISECONDS);
            }

            // accept becomes inputEnabled here. The input helper follows it only while attached,
            // and the footer is refreshed only when shown.
            loadTask.owner.activity.inputController.setInputEnabled(accept);
            if (loadTask.owner.activity.inputHelper != null && loadTask.owner.activity.inputHelper.isAttached())
                loadTask.owner.activity.inputHelper.setEnabled(accept);
            if (loadTask.owner.activity.chatHeader != null && loadTask.owner.activity.chatHeader.isFooterShown())
                loadTask.owner.activity.chatHeader.updateFooter(ChatHistoryManager.getCurrent(), loadTask.owner.activity.listener);
            // The draft is restored only when input is accepted. The pending flag is cleared
            // either way, so restoration is attempted once.
            if (loadTask.owner.activity.restoreDraftPending)
            {
                if (accept)
                    loadTask.owner.activity.inputController.setComposeText(chatInfo != null ? chatInfo.getDraftText() : null);
                loadTask.owner.activity.restoreDraftPending = false;
            }

            // inputEnabled equals accept at this point. Request text is set after the draft, so it
            // replaces a restored draft. The keyboard is shown, after postDelayedAction's 500 ms
            // delay, only once per showKeyboardPending.
            if (loadTask.owner.activity.inputController.inputEnabled)
            {
                if (StringUtils.isNotEmpty(loadTask.request.text))
                {
                    loadTask.owner.activity.inputController.setComposeText(loadTask.request.text);
                    if (loadTask.owner.activity.showKeyboardPending)
                    {
                        loadTask.owner.activity.showKeyboardPending = false;
                        loadTask.owner.activity.inputController.postDelayedAction();
                    }
                }

                // send content
                if (chatInfo != null)
                {
                    // Every kind of content present in the request is sent, each through its own
                    // MessageSender call with the activity's sendListener. With a null chatInfo
                    // nothing is sent, but the request is still cleared.
                    String chatId = chatInfo.getChatId();
                    if (loadTask.request.imageUri != null)
                    {
                        if (loadTask.request.copySource != null)
                            MessageSender.getInstance().sendObsCopy(loadTask.request.imageUri, loadTask.request.copySource, chatId, loadTask.owner.activity.sendListener);
                        else
                            MessageSender.getInstance().sendImageFromGallery(loadTask.request.imageUri, chatId, loadTask.owner.activity.sendListener);
                    }

                    Uri[] imageUris = loadTask.request.imageUris;
                    if (imageUris != null && imageUris.length > 0)
                    {
                        // Each URI becomes a separate image message, sent in array order; an empty
                        // array sends nothing.
                        for (Uri uri : imageUris)
                        {
                            MessageSender.getInstance().sendImageFromGallery(uri, chatId, loadTask.owner.activity.sendListener);
                        }
                    }

                    // && binds tighter than ||, so this runs when videoUri is set, or when
                    // copySource is a VIDEO copy even with a null videoUri. Without copySource,
                    // the video is sent only if VideoSizeChecker.isSendable passes; otherwise
                    // nothing is sent for it.
                    if (loadTask.request.videoUri != null || loadTask.request.copySource != null && loadTask.request.copySource.contentType == OBSMediaType.VIDEO)
                    {
                        if (loadTask.request.copySource != null)
                            MessageSender.getInstance().sendObsCopy(loadTask.request.videoUri, loadTask.request.copySource, chatId, loadTask.owner.activity.sendListener);
                        else if (VideoSizeChecker.isSendable(loadTask.owner.activity, loadTask.request.videoUri))
                            MessageSender.getInstance().sendMovieFromGallery(loadTask.request.videoUri, chatId, loadTask.owner.activity.sendListener);
                    }
                    // Voice is sent only if copyTempVoice succeeds for the URI's path. The message
                    // carries request.voiceFile, not the URI.
                    if (loadTask.request.voiceUri != null && VoiceFileManager.copyTempVoice(loadTask.owner.activity, loadTask.request.voiceUri.getPath()))
                    {
                        if (loadTask.request.copySource != null)
                        {
                            MessageSender.getInstance().sendVoiceObsCopy(loadTask.request.copySource, loadTask.request.voiceFile, chatId, loadTask.owner.activity.sendListener);
                        } else
                        {
                            MessageSender.getInstance().sendVoice(loadTask.request.voiceFile, chatId, loadTask.owner.activity.sendListener);
                        }
                    }

                    if (loadTask.request.location != null)
                        MessageSender.getInstance().sendLocation(loadTask.request.location, chatId, loadTask.owner.activity.sendListener);
                    // A pending share needs the activity's shareHandler; without one it is not
                    // shared.
                    if (loadTask.request.pendingShare != null && loadTask.owner.activity.shareHandler != null)
                        loadTask.owner.activity.shareHandler.share(loadTask.request.pendingShare, loadTask.request.pendingShareOption);
                    if (loadTask.request.forwardItems != null && loadTask.request.forwardItems.length > 0)
                    {
                        // Forwarded items are resolved through the chat view adapter's cursor
                        // reader.
                        ChatHistoryCursorAccessor cursorAccessor = loadTask.owner.activity.chatView.getChatHistoryAdapter().cursorReader;
                        MessageSender.getInstance().sendToChats(loadTask.owner.activity, loadTask.request.forwardItems, chatId, cursorAccessor, loadTask.owner.activity.sendListener);
                    }
                }
            } else
            if (loadTask.request.text != null || loadTask.request.imageUri != null || loadTask.request.videoUri != null || loadTask.request.voiceUri != null || loadTask.request.location != null
                    || loadTask.request.pendingShare != null)
                CommonDialogs.showConfirmDialog(loadTask.owner.activity, null, loadTask.owner.activity.getString(0x7f070212), null);
            // Runs after both the enabled and disabled paths, whether or not anything was sent.
            loadTask.request.clear();
        }
    }

    final ChatHistoryLoadTask loadTask;
    final ChatType chatType;
    final SendOption sendOption;
}
