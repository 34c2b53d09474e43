/*
 * Callbacks that ErrorHandler.dispatchError chooses between, one for each API error category.
 * onGeneralError covers non-API errors and unmatched codes, and onForceUpdate receives the
 * narrower ForcedUpdateException.
 */
package unnamed;

public interface ApiErrorListener
{

    public abstract void onAccessDenied(ApiException apiexception);

    public abstract void onForceUpdate(ForcedUpdateException forcedupdateexception);

    public abstract void onGeneralError(Exception exception);

    public abstract void onVersionNotSupported(ApiException apiexception);

    public abstract void onPostUnavailable(ApiException apiexception);

    public abstract void onLineUserNotFound(ApiException apiexception);

    public abstract void onItemNotAvailable(ApiException apiexception);

    public abstract void onHomeInactive(ApiException apiexception);

    public abstract void onPrivacyGroupNotFound(ApiException apiexception);
}
