/*
 * Provides the more tab menu info and channel values. Each request submits a task to this
 * instance's cached thread pool and returns that task. The menu info is held in a volatile field.
 * A completed requestMoreTabInfo fills it through MoreTabInfoCallback; otherwise getMoreTabInfo
 * loads it lazily from the JSON cached in app settings.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

import jp.quatenex.line.android.util.ExecutorFactory;

public final class MoreTabManager extends BaseSettings implements MoreTabApi {
    private volatile MoreTabMenuInfo moreTabInfo;

    public MoreTabManager() {
        super(ExecutorFactory.createCachedThreadPool());
    }

    /*
     * 	Requests the value for the channel with the provided channelId
     */
    @Override
    public final AccountSession requestChannelData(final String serverKey, String accessToken,
                                                   final String channelId) {
        // An empty or null channel id is rejected on the calling thread, before any task is
        // created.
        if(TextUtils.isEmpty(channelId))
        {
            throw new IllegalArgumentException("channelId is empty.");
        }

        ChannelDataTask task = new ChannelDataTask(serverKey, accessToken, channelId);
        submit(task);
        return task;
    }

    @Override
    public final MoreTabMenuInfo getMoreTabInfo() {
        if (moreTabInfo == null) {
            String data = AppContext.getAppSettings().getString(AppSettingKey.LINE_AT_MORE_TAB_CHACHE);
            if (StringUtils.isNotEmpty(data)) {
                try {
                    synchronized (this) {
                        // Checked again under the lock so that two threads finding it null parse
                        // the cached JSON only once, and never overwrite a value set meanwhile by
                        // setMoreTabInfo.
                        if (moreTabInfo == null) {
                            moreTabInfo = MoreTabMenuInfo.fromJson(new JSONObject(data));
                        }
                    }
                } catch (Exception e) {
                }
            }
        }

        return moreTabInfo;
    }

    final void setMoreTabInfo(MoreTabMenuInfo moreTabMenuInfo) {
        synchronized (this) {
            moreTabInfo = moreTabMenuInfo;
        }
    }

    @Override
    public final AccountSession requestMoreTabInfo(
            String serviceKey, String authToken) {
        MoreTabFetchTask moreTabInfoTask = new MoreTabFetchTask(serviceKey, authToken);
        submit(moreTabInfoTask);
        moreTabInfoTask.addListener(new MoreTabInfoCallback(this));
        return moreTabInfoTask;
    }
}
