package jp.quatenex.gallery.android.activity;

final class ChatPhotoListScrollRunnable implements Runnable {
    final ChatPhotoListActivity activity;
    
    ChatPhotoListScrollRunnable(ChatPhotoListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        if (activity.scrollPosition != -1) {
            // scrollPosition is an item index. Dividing by the column count rounds down to a row,
            // e.g. item 7 with 3 columns gives row 2.
            activity.listView.setSelectionFromTop((int)Math.floor(activity.scrollPosition / (double) activity.adapter.getColumnCount()), 
                    activity.selectionOffset);
        }
        else {
            // -1 means no saved position, so the adapter's default position is used.
            activity.listView.setSelection(activity.adapter.getDefaultPosition());
        }
    }
}
