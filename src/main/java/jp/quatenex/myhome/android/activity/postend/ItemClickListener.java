/*
 * Treats a tap on any list row only as a signal to dismiss the soft keyboard; position and id are
 * ignored.
 */
package jp.quatenex.myhome.android.activity.postend;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {

    final PostEndActivity activity;

    ItemClickListener(PostEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.hideKeyboard();
    }
}
