/*
 * Task the popup helper posts to the main looper so that a popup requested from another thread is
 * built there.
 */
package jp.quatenex.line.android.activity.pushdialog;

import android.content.Context;

import unnamed.ChatMessage;

final class ShowPopupRunnable implements Runnable {

    final PushPopupHelper helper;
    final Context context;
    final ChatMessage chatMessage;
    final String title;
    final String subtitle;
    final String body;
    final String chatId;

    ShowPopupRunnable(PushPopupHelper helper, Context context, ChatMessage chatMessage, String title, String subtitle, String body, String chatId) {
        this.helper = helper;
        this.context = context;
        this.chatMessage = chatMessage;
        this.title = title;
        this.subtitle = subtitle;
        this.body = body;
        this.chatId = chatId;
    }

    @Override
    public final void run() {
        // showPopupView takes no group name or chat id, so subtitle and chatId are held here
        // without being passed on.
        this.helper.showPopupView(this.context, this.chatMessage, this.title, this.body);
    }
}
