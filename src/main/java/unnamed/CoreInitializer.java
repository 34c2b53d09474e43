package unnamed;

import com.linecorp.lineat.android.bo.account.impl.AccountServiceImpl;
import com.linecorp.lineat.android.bo.urlscheme.UrlSchemeHandler;
import com.linecorp.lineat.android.bo.urlscheme.impl.UrlSchemeHandlerImpl;

/**
 * Created once per process by the app lifecycles. It puts the app services that AppContext hands
 * out into BeanContainerImpl.
 */
public final class CoreInitializer {

    private static CoreInitializer instance;

    private CoreInitializer() {
        BeanContainer beans = BeanContainerImpl.getInstance();
        beans.putBean(SettingsStore.class, new DefaultSettingsStore());
        beans.putBean(AccountService.class, new AccountServiceImpl());
        beans.putBean(AnalyticsTracker.class, new AnalyticsTrackerImpl());
        beans.putBean(UrlSchemeHandler.class, new UrlSchemeHandlerImpl());
        beans.putBean(AppSettingsStore.class, new AppSettingsImpl());
        beans.putBean(ServiceControl.class, new ServiceControlImpl());
        beans.putBean(MoreTabApi.class, new MoreTabManager());
    }

    public static synchronized CoreInitializer getInstance() {
        if (instance == null) {
            instance = new CoreInitializer();
        }
        return instance;
    }
}
