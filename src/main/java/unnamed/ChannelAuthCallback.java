/*
 * Splits the outcomes of a token request into three handlers: a TokenInfo on success, a
 * permission-denied signal, or a plain failure.
 */
package unnamed;

public abstract class ChannelAuthCallback implements ChannelResultCallback
{
    public abstract void onToken(final TokenInfo p0);
    
    public abstract void onFailure(final Throwable p0);
    
    public abstract void onPermissionDenied();
    
    @Override
    public final void onSuccess(final Object o) {
        this.onToken((TokenInfo)o);
    }
    
    @Override
    public final void onError(final Throwable t) {
        // The match is a substring test on the throwable's string form, so any error whose text
        // contains the permission-approval code's name goes to onPermissionDenied instead of
        // onFailure.
        if (t.toString().contains(ErrorCode.NEED_PERMISSION_APPROVAL.toString())) {
            this.onPermissionDenied();
            return;
        }
        this.onFailure(t);
    }
}
