/*
 * Runnable posted by displayError; on the UI thread it calls the page state handler's
 * onDisplayError.
 */
package com.linecorp.channel.activity;

final class ErrorHideTask implements Runnable {
    final ChannelBrowserActivity activity;

    ErrorHideTask(ChannelBrowserActivity channelBrowserActivity) {
        activity = channelBrowserActivity;
    }

    @Override
    public final void run() {
        activity.pageStateHandler.onDisplayError();
    }
}
