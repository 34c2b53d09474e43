/*
 * Click listener whose onClick ignores the click entirely.
 */
package jp.quatenex.myhome.android.view;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    public final void onClick(View v) {
    }
}
