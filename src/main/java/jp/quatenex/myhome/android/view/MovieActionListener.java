/*
 * Callback contract for MovieControl events being selected, removed, updated, shared or deleted,
 * and for attachments identified by URL being selected or removed along with a DownloadListener.
 */
package jp.quatenex.myhome.android.view;

import unnamed.MovieControl;
import unnamed.DownloadListener;

public interface MovieActionListener {

    void onEventSelected(MovieControl event);

    void onAttachmentSelected(String url, DownloadListener listener);

    void onEventRemoved(MovieControl event);

    void onAttachmentRemoved(String url, DownloadListener listener);

    void onEventUpdated(MovieControl event);

    void onEventShared(MovieControl event);

    void onEventDeleted(MovieControl event);
}
