package unnamed;

import android.app.Activity;
import android.os.Handler;

/**
 * A screen that async callbacks post to: its activity and handler, both null once it is finishing.
 */
public interface ActivityHost {
    Activity getActivity();

    Handler getHandler();
}
