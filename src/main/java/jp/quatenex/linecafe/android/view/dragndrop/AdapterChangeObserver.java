/*
 * Each time the strip's data set changes, walks every item of the controller's scroll view and
 * takes its img_frame child, cast to ImageCell. It registers that cell with the controller under
 * the item's index.
 */
package jp.quatenex.linecafe.android.view.dragndrop;

import android.database.DataSetObserver;
import android.view.View;

import jp.quatenex.linecafe.android.R;

/**
 * Registers the cells of the controller's scroll view as drop targets whenever its data changes.
 */
final class AdapterChangeObserver extends DataSetObserver {
    final DragController controller;

    AdapterChangeObserver(DragController dragController) {
        controller = dragController;
    }

    public final void onChanged() {
        super.onChanged();
        int numChildren = controller.scrollView.getItemCount();
        for (int i = 0; i < numChildren; i++) {

        	View view = controller.scrollView.getItemAt(i).findViewById(R.id.img_frame);
            ImageCell target = (ImageCell)view;

        	// Entries are keyed by index, so re-registering replaces the cell stored for each
        	// index still present.
        	controller.registerDropTarget(i, target);
        }
    }
}
