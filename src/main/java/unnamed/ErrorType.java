/*
 * Categories returned by ErrorUtils.getErrorType, which choose the message and dispatch path.
 */
package unnamed;

public enum ErrorType
{

    ERROR_CODE, NETWORK_DISCONNECT, NETWORK_UNSTABLE, GENERAL;

    private ErrorType()
    {
    }
}
