/*
 * Applies SticonMessage updates to a SticonSelectionView on the looper's thread and drops any that
 * no longer fit the view's mode or package. Messages come from the package, list and history
 * callbacks and ask to request a list again, show a list, or show one sticon.
 */
package jp.quatenex.line.android.customview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import jp.quatenex.line.android.model.Sticon;
import unnamed.StickerResourceResolver;

final class SticonSelectionHandler extends Handler
{

    /**
     * What codes shared with those callbacks; the values must stay distinct.
     */
    static final int WHAT_REQUEST_STICON_LIST = 1;
    static final int WHAT_SHOW_STICONS = 2;
    static final int WHAT_SHOW_STICON = 3;

    final SticonSelectionView view;

    SticonSelectionHandler(final SticonSelectionView view, final Looper looper)
    {
        super(looper);
        this.view = view;
    }

    @Override
    public final void handleMessage(final Message msg)
    {
        final Object obj = msg.obj;
        // Messages whose obj is not a SticonMessage are ignored.
        if (obj instanceof SticonMessage)
        {
            final SticonMessage message = (SticonMessage) obj;
            // For example, a WHAT_SHOW_STICONS for package 5 that reaches a view now on package 7
            // is ignored, while any history message passes once the modes match.
            boolean accepted = message.type == view.type;
            if (message.type != SticonType.STICON_HISTORY)
            {
                // Non-history messages must also match the current package.
                accepted &= message.packageId == view.packageId;
            }
            if (accepted)
            {
                switch (msg.what)
                {
	            case WHAT_REQUEST_STICON_LIST:
	                view.showPackage(message.packageId);
	                break;
                case WHAT_SHOW_STICONS:
                    // The grid is cleared before the adapter receives the new list.
                    view.clear();
                    view.adapter.setItems(message.stickers);
                    break;
                case WHAT_SHOW_STICON:
                	final Sticon sticon = message.sticker;
                	if (sticon != null) {
                		// The version is read from the resolver when the message is handled; a
                		// null sticker is skipped.
                		int version = StickerResourceResolver.getInstance().getMetaVersion(sticon.packageId);
                		view.showSticon(sticon.packageId, version, sticon.sticonId, sticon.option);
                	}
                	break;
                default:
                    break;
                }
            }
        }
    }
}
