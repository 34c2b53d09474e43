/*
 * Casts each success value to IssuedToken and hands it to onChannelInfo, leaving onError to
 * subclasses.
 */
package unnamed;

public abstract class ChannelInfoCallback implements ChannelResultCallback
{
    public abstract void onChannelInfo(final IssuedToken p0);
    
    @Override
    public final void onSuccess(final Object o) {
        this.onChannelInfo((IssuedToken)o);
    }
}
