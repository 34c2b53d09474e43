/*
 * Callbacks the channel registry fans out: channel changes and rejected URLs.
 */
package jp.quatenex.line.android.activity.channel;

public interface ChannelListener {
    void onChannelChanged();

    void onUrlRejected(String str);
}
