package unnamed;

import android.webkit.CookieManager;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/** Channel pages sign in with token cookies; logout removes them. */
public final class ChannelService {

    public Future logout() {
        FutureTask task = new FutureTask(new Callable() {
            @Override
            public Object call() {
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeAllCookies(null);
                cookieManager.flush();
                return null;
            }
        });
        new Thread(task).start();
        return task;
    }
}
