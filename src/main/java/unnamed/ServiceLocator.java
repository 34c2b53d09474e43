package unnamed;

import android.database.DataSetObservable;

import java.util.HashMap;
import java.util.Map;

import jp.quatenex.line.android.service.obs.ObsService;

/** Services registered under an integer key at start (20: OBS file loader, 101: home video loader). */
public final class ServiceLocator {

    private static final Map<Integer, Object> registry = new HashMap<Integer, Object>();

    private static final LineAtAppBo lineAtAppBo = new LineAtAppBo();

    private static final ServiceLocator instance = new ServiceLocator();

    static final DataSetObservable accountListNotifier = new DataSetObservable();

    static final ProfileImageService profileImageService = new ProfileImageService();

    private final ProfileService profileService = new ProfileService();

    private final ChannelService channelService = new ChannelService();

    private ServiceLocator() {
    }

    public static synchronized void register(Integer key, Object service) {
        registry.put(key, service);
    }

    public static synchronized Object getService(Integer key) {
        return registry.get(key);
    }

    public static DownloadHandle enqueue(Integer key, String url, Object params, ByteProgressListener listener) {
        return ((ImageLoader) getService(key)).createDownloader(url, params, listener);
    }

    public static ObsService getObsService() {
        return jp.quatenex.line.android.service.ServiceLocator.getObsService();
    }

    public static LineAtAppBo getLineAtAppBo() {
        return lineAtAppBo;
    }

    public static ServiceLocator getInstance() {
        return instance;
    }

    public ProfileService getProfileService() {
        return profileService;
    }

    public ChannelService getChannelService() {
        return channelService;
    }
}
