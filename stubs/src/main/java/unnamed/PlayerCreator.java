// Stand-in for the messenger video player library (not served by any registry): creates players.
package unnamed;

import android.content.Context;
import android.os.Looper;

public interface PlayerCreator {
    VideoPlayer create(Context context, Looper looper);
}
