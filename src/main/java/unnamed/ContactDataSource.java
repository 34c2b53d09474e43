package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapts PlatformCompat to DataSource through PlatformCompat's static methods. The factory and
 * compat passed in are stored as fields.
 */
final class ContactDataSource implements DataSource
{

    ContactDataSource(SubscriberFactory factory, PlatformCompat compat)
    {
        super();
        this.factory = factory;
        this.compat = compat;
    }

    /**
     * Validity follows PlatformCompat.isSupported().
     */
    @Override
    public final boolean isValid()
    {
        return PlatformCompat.isSupported();
    }

    @Override
    public final List getSources()
    {
        PlatformCompat.getItems();
        ArrayList sources = new ArrayList();
        int i = ((List) null).size();
        for(int pos = 0; pos < i; pos++)
        {
            Object obj = ((List) null).get(pos);
            Object id = ((ChatSession)obj).getId();
            sources.add(id);
        }

        return sources;
    }

    @Override
    public final Object getCurrentSource()
    {
        PlatformCompat.getCurrentSession();
        return null;
    }

    @Override
    public final Object getSettings()
    {
        PlatformCompat.getDefaultSettings();
        return null;
    }

    final PlatformCompat compat;
    final SubscriberFactory factory;
}
