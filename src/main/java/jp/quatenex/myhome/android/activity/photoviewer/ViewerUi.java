package jp.quatenex.myhome.android.activity.photoviewer;

import android.app.Dialog;
import android.view.View;

/**
 * The viewer's overlay, info panel, menu and post loading.
 */
public final class ViewerUi
{
    final PhotoViewerActivity activity;
    final View overlayPanel;
    final InfoPanel infoPanel;
    final Dialog menuDialog;
    final PhotoLoadController loadController;
    boolean isAnimating;
    public boolean commentClosing;
    private boolean commentMode;

    ViewerUi(PhotoViewerActivity activity)
    {
        this.activity = activity;
        this.overlayPanel = activity.overlayView;
        this.infoPanel = new InfoPanel(activity);
        this.menuDialog = new Dialog(activity);
        this.loadController = new PhotoLoadController(activity);
    }

    /** Shows "n/total" for the selected photo as the screen title. */
    final void updatePageInfo()
    {
        activity.setTitle((activity.viewPager.getCurrentItem() + 1) + "/" + activity.pagerAdapter.getCount());
    }

    final void toggleOverlay()
    {
        setOverlayVisible(overlayPanel.getVisibility() != View.VISIBLE);
    }

    final void setOverlayVisible(boolean visible)
    {
        overlayPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    final boolean isEditing()
    {
        return infoPanel.editor.editing;
    }

    final void cancelEditing()
    {
        infoPanel.editor.cancel();
    }

    final void bindPost()
    {
        infoPanel.refresh();
        updatePageInfo();
    }

    final void onPostUpdated()
    {
        activity.pagerAdapter.refresh();
    }

    public final boolean isCommentMode()
    {
        return commentMode;
    }

    public final void hideComments()
    {
        commentMode = false;
        commentClosing = false;
    }

    public final void showControls()
    {
        setOverlayVisible(true);
    }
}
