// Stand-in for the messenger video player library (not served by any registry): creates the default player.
package unnamed;

import android.content.Context;
import android.os.Looper;

public class DefaultPlayerCreator implements PlayerCreator {
    @Override
    public VideoPlayer create(Context context, Looper looper) {
        return new VideoPlayer(context, looper);
    }
}
