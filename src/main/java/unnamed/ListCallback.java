/*
 * Casts each success value to a List and passes it to onList, leaving error handling to
 * subclasses.
 */
package unnamed;

import java.util.List;

public abstract class ListCallback implements ChannelResultCallback
{
    public abstract void onList(final List p0);
    
    @Override
    public final void onSuccess(final Object o) {
        this.onList((List)o);
    }
}
