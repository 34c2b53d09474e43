/*
 * Click handler owned by a ChatHistoryEditController that reads the list's adapter data and
 * branches on its selection limit. With limit 0 it shows a confirmation dialog whose listener,
 * ChatHistoryConfirmDialogListener, later starts the deletion. With limit 1 it leaves edit mode
 * and opens SelectChatInnerActivity with the selected ids and a count per media type. Any other
 * limit, or no adapter data, leaves the click without effect.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.util.Pair;
import android.view.View;

import java.util.Set;

import jp.quatenex.gallery.android.media.MediaItemMap;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryAdapterData;
import jp.quatenex.line.android.activity.chathistory.list.MessageType;
import jp.quatenex.line.android.activity.selectchat.SelectChatInnerActivity;
import jp.quatenex.line.android.common.view.CommonDialogs;

final class ChatHistoryActionClickListener implements View.OnClickListener
{
    /**
     * Controller whose activity and dialog field this listener reads and sets.
     */
    final ChatHistoryEditController host;
    
    ChatHistoryActionClickListener(final ChatHistoryEditController host) {
        this.host = host;
    }
    
    @Override
    public final void onClick(final View view) {
        final ChatHistoryAdapterData adapterData = this.host.activity.listView.getAdapterData();
        if (adapterData != null) {
            switch (adapterData.getSelectionLimit()) {
                // The shown dialog is kept in host.dialog until the confirm listener clears that
                // field.
                case 0: {
                    // Ask for confirmation before deleting the selected items
                    this.host.dialog = CommonDialogs.buildAndShowDialog(this.host.activity, null, this.host.activity.getString(2131165554), Integer.valueOf(2131165551), new ChatHistoryConfirmDialogListener(this, adapterData), Integer.valueOf(android.R.string.cancel), null, true);
                    break;
                }
                case 1: {
                    final ChatHistoryEditController host = this.host;
                    // Edit mode is ended first, and the selection is then read from the same
                    // adapterData captured above.
                    host.activity.setEditMode(false, -1);
                    final Set selectedIds = adapterData.selectedIds;
                    final MediaItemMap selectedPairs = adapterData.selectedPairs;
                    int imageCount = 0;
                    int audioCount = 0;
                    int videoCount = 0;
                    int fileCount = 0;
                    // Counts the selected pairs by the MessageType in their first element; any
                    // other type hits the continue and is counted nowhere. For example, two
                    // images, one video and one text message give image 2, audio 0, video 1, file
                    // 0.
                    for (int i = 0; i < selectedPairs.size(); ++i) {
                        final Pair pair = (Pair) selectedPairs.valueAt(i);
                        if (pair.first == MessageType.IMAGE) {
                            ++imageCount;
                        }
                        else if (pair.first == MessageType.AUDIO) {
                            ++audioCount;
                        }
                        else if (pair.first == MessageType.VIDEO) {
                            ++videoCount;
                        }
                        else {
                            if (pair.first != MessageType.FILE) {
                                continue;
                            }
                            ++fileCount;
                        }
                    }
                    // The id set is copied into a Long array in the set's iteration order, and
                    // that array goes into the intent with the four counts.
                    final Long[] ids = (Long[]) selectedIds.toArray(new Long[selectedIds.size()]);
                    host.activity.startActivity(SelectChatInnerActivity.createIntent(host.activity, ids, imageCount, audioCount, videoCount, fileCount));
                    break;
                }
                default:
                    break;
            }
        }
    }
}
