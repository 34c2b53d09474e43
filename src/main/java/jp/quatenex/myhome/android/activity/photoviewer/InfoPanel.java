package jp.quatenex.myhome.android.activity.photoviewer;

import java.util.List;

/**
 * The panel over the photos: the post's content view (none until set), the comment input and the
 * caption editor.
 */
final class InfoPanel
{
    final PhotoViewerActivity activity;
    Content contentView;
    final CommentInput commentInput = new CommentInput();
    final Editor editor = new Editor();

    InfoPanel(PhotoViewerActivity activity)
    {
        this.activity = activity;
    }

    final void relayout()
    {
        activity.overlayView.requestLayout();
    }

    final void refresh()
    {
        activity.overlayView.invalidate();
    }

    interface Content
    {
        void onResume();

        void setLandscape(boolean landscape);

        void onDestroy();
    }

    static final class CommentInput
    {
        List<String> filteredMids;

        final void setFilteredMidList(List<String> mids)
        {
            filteredMids = mids;
        }

        final void release()
        {
            filteredMids = null;
        }
    }

    static final class Editor
    {
        boolean editing;

        final void cancel()
        {
            editing = false;
        }
    }
}
