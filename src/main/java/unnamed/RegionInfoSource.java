package unnamed;

import com.linecorp.lineat.android.bo.account.impl.RegionInfoLoader;

import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

/**
 * Starts one region info load (cached codes, else the server) in the background.
 */
public final class RegionInfoSource
{
    final void load(LineAtTaskListener callback)
    {
        RegionInfoLoader task = new RegionInfoLoader();
        task.addListener(callback);
        ExecutorFactory.getCachedThreadPool(ExecutorType.BASIC).execute(task);
    }
}
