/*
 * Panel for the location section. This constructor leaves the section disabled, so ensureInflated
 * creates no view and show2 returns early. The panel acts through its click handler. With a
 * location set, a dialog offers picking another location, viewing the map or removing it, and
 * LocationDialogListener handles the choice by item index. Without a location, the activity's
 * location picker opens. Locations arrive through tryAttach, which reaches LocationContent.accept.
 */
package unnamed;

import jp.quatenex.line.android.R;

import android.app.AlertDialog;
import android.view.ViewGroup;

import jp.quatenex.myhome.android.activity.write.WriteBaseActivity;

public final class LocationAttachmentPanel extends AttachmentPanel {
    
    final LocationContent content = new LocationContent();
    
    public LocationAttachmentPanel(WriteBaseActivity activity, ViewGroup container, CafeHeavyImageLoader imageLoader) {
        super(activity, container, imageLoader);
    }
    
    @Override
    protected final ToggleButtonView createButton() {
        ToggleButtonView button = new ToggleButtonView(activity);
        button.setIconResource(R.drawable.bo_compose_ic_location);
        return button;
    }
    
    @Override
    public final boolean accept(Object object) {
        // Always false; locations are taken only by LocationContent.accept.
        return false;
    }
    
    @Override
    protected final AttachmentContent getContent() {
        return content;
    }
    
    @Override
    protected final void onPanelClick() {
        if (hasContent()) {
            // The order of these three items must match indices 0, 1 and 2 in
            // LocationDialogListener.
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setItems(new String[] {
                            activity.getString(R.string.post_edit_select_another_location),
                            activity.getString(R.string.post_view_map),
                            activity.getString(R.string.post_remove_location)
                            },
                            new LocationDialogListener(this))
                    .create();
            dialog.show();
        } else {
            activity.openLocationPicker();
        }
    }
}
