/*
 * Signals an authentication failure for a server error that has already been received, using a
 * fixed error code and message.
 */
package unnamed;

public class DuplicateAuthException extends ServiceException
{
    private static final long serialVersionUID = 1L;
    
    public DuplicateAuthException() {
        super(ServiceErrorCode.AUTHENTICATION_FAILED, "already received auth error.");
    }
}
