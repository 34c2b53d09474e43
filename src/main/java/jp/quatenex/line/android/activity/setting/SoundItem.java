/*
 * Holds the display title and sound uri for one picker row. A null uri marks the row that loads
 * the device's sounds.
 */
package jp.quatenex.line.android.activity.setting;

import android.net.Uri;

final class SoundItem {
    final String title;
    final Uri uri;

    public SoundItem(String t, Uri u) {
        title = t;
        uri = u;
    }

    @Override
    public final String toString() {
        return new StringBuilder("SoundVo [title='").append(title).append("' uri='").append(uri).append("']").toString();
    }
}
