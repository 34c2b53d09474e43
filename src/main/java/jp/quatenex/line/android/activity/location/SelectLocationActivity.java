package jp.quatenex.line.android.activity.location;

import android.app.Activity;
import android.content.Intent;

import jp.quatenex.line.android.model.Location;

import unnamed.IntRange;

/**
 * Location picker. Its result carries the picked place's name, address and micro-degree
 * coordinates (see ConfirmClickListener).
 */
public class SelectLocationActivity extends Activity {

    /**
     * The picked place, or null when the result has no coordinates.
     */
    public static Location getLocation(Intent data) {
        if (data == null || !data.hasExtra("latitude") || !data.hasExtra("longitude")) {
            return null;
        }
        IntRange point = new IntRange(data.getIntExtra("latitude", 0), data.getIntExtra("longitude", 0));
        return new Location(data.getStringExtra("name"), data.getStringExtra("address"), null, point);
    }
}
