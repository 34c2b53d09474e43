/*
 * Adapts the static list of PlatformCompat to the ListSource interface, unwrapping each entry to
 * its value.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

final class ListSourceAdapter
    implements ListSource
{

    final ActionFactory parent;
    final PlatformCompat source;

    @Override
    public final boolean isPending()
    {
        return PlatformCompat.isPending();
    }

    @Override
    public final List getItems()
    {
        // Each ListEntry is replaced by its getValue() result in a new list of the same size and
        // order; an empty source list gives an empty list.
        List list = (List) PlatformCompat.getItems();
        List items = new ArrayList();
        int j = list.size();
        for (int i = 0; i < j; i++)
        {
            items.add(((ListEntry) list.get(i)).getValue());
        }

        return items;
    }

    @Override
    public final Object getPayload()
    {
        PlatformCompat.getPayload();
        return null;
    }

    ListSourceAdapter(ActionFactory actionfactory, PlatformCompat platformcompat)
    {
        super();
        parent = actionfactory;
        source = platformcompat;
    }
}
