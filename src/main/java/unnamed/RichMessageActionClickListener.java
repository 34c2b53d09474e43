/*
 * Runs the action bound to one touch area of a rich message scene. RichMessageItem.addTouchAreas
 * creates one per area, giving it the action, the sheet bitmap the scene was rendered from and the
 * row listener. A WEB action opens a link and may log a click event. APP opens an app or its
 * install page. TRANSITION redraws the owning row at another scene. SEND_MESSAGE hands text to the
 * row listener.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import jp.quatenex.line.android.activity.chathistory.ChatHistoryManager;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryRowListener;
import jp.quatenex.line.android.model.Action;
import jp.quatenex.line.android.model.ActionParams;
import jp.quatenex.line.android.model.AppParamKey;
import jp.quatenex.line.android.model.SendMessageParamKey;
import jp.quatenex.line.android.model.TransitionParam;
import jp.quatenex.line.android.model.WebParamKey;
import jp.quatenex.line.android.util.ActivityLauncher;

final class RichMessageActionClickListener implements View.OnClickListener {
        final RichMessageItem owner;
        private Action action;
        /**
         * Sheet bitmap the current scene was cut from; it is reused on TRANSITION so the next
         * scene can be cropped at once, and it is null when the scene came from the cache.
         */
        private Bitmap bitmap;
        private ChatHistoryRowListener messageListener;

        public RichMessageActionClickListener(RichMessageItem richMessageTextView, Action action, Bitmap bitmap, ChatHistoryRowListener messageListener) {
            this.owner = richMessageTextView;
            this.action = action;
            this.bitmap = bitmap;
            this.messageListener = messageListener;
        }

        @Override
        public final void onClick(View view) {
            if (this.action != null && this.action.type != null && this.action.params != null) {
                switch (this.action.type) {
                    case WEB:
                        String url = this.action.params.getParam(WebParamKey.LINKURI);
                        Context context = view.getContext();
                        if (StringUtils.isNotEmpty(url)) {
                            // The event is built for every non-empty link, but it is sent only
                            // when the row's ChatMessage reports its buddy flag.
                            StatsBuilder prevent = StatsUtil.newBuilder(EventName.CHATS_CHATROOM_BUDDY_MESSAGE_LINK_CLICK)
                                    .put(EventParam.CHATS_MID, ChatHistoryManager.getChatId())
                                    .put(EventParam.CHATS_MESSAGE_ID, owner.messageId3)
                                    .put(EventParam.CHATS_MESSAGE_LINK_URL, url);

                            boolean newProtocol = false;
                            // A link with one of these schemes is also opened with an ACTION_VIEW
                            // intent; a missing handler activity is swallowed.
                            String[] protocols = new String[]{"http://", "https://", "rtsp://"};
                            for (String protocol : protocols) {
                                if (url.startsWith(protocol)) {
                                    newProtocol = true;
                                    break;
                                }
                            }
                            if (newProtocol) {
                                if (owner.actionHandler != null && owner.actionHandler.hasBuddyFlag()) {
                                    prevent.send();
                                }
                                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                                try {
                                    context.startActivity(intent);
                                } catch (ActivityNotFoundException ignore) {
                                }
                            }
                            // Every non-empty link is also offered to the URL scheme service, web
                            // links included; a true result logs the event under the same
                            // buddy-flag rule.
                            if (AccountSession.getUrlSchemeService().openUrl(context, url) &&
                                owner.actionHandler != null && owner.actionHandler.hasBuddyFlag()) {
                                prevent.send();
                            }
                            return;
                        }
                        return;
                    case APP:
                        Context context2 = view.getContext();
                        ActionParams params = this.action.params;
                        // Opens the deep link when the named package is installed, otherwise the
                        // install URL.
                        if (ActivityLauncher.isPackageInstalled(context2, params.getParam(AppParamKey.APACKAGENAME))) {
                            ActivityLauncher.openUrl(context2, params.getParam(AppParamKey.ALINKURI));
                            return;
                        } else {
                            ActivityLauncher.openUrl(context2, params.getParam(AppParamKey.AINSTALLURL));
                            return;
                        }
                    case TRANSITION:
                        // The owner's views are cleared first so the new scene replaces the old
                        // one instead of stacking on it; renderSticker also records the new scene
                        // for the row.
                        String sceneKey = this.action.params.getParam(TransitionParam.NEXTSCENE);
                        if (owner.rootLayout != null) {
                            owner.rootLayout.removeAllViews();
                        }
                        this.owner.renderSticker(sceneKey, this.bitmap);
                        return;
                    case SEND_MESSAGE:
                        // With no row listener the text is dropped.
                        if (this.messageListener != null) {
                            this.messageListener.onMentionClick(this.action.params.getParam(SendMessageParamKey.TEXT));
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        }
    }
