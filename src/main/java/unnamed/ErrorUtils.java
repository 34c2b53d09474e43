/*
 * Classifies exceptions and picks a user-facing message for each. API errors use the exception's
 * own message, and other categories map to string resources. The general string is the fallback
 * whenever a message comes out empty.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;

import jp.quatenex.line.android.common.ApplicationHolder;

public final class ErrorUtils
{

    public static ErrorType getErrorType(Exception e)
    {
        if (e instanceof ApiException)
        {
            return ErrorType.ERROR_CODE;
        }
        // This check comes before the IOException test, so while offline every non-API exception
        // counts as a disconnect rather than as unstable.
        if (!NetworkUtils.isNetworkConnected(ApplicationHolder.getApplication()))
        {
            return ErrorType.NETWORK_DISCONNECT;
        }
        if (e instanceof IOException)
        {
            return ErrorType.NETWORK_UNSTABLE;
        } else
        {
            return ErrorType.GENERAL;
        }
    }

    public static String getErrorMessage(Exception e)
    {
        Context context = AppSetup.getContext();
        // With no context or no exception, the method returns an empty string instead of looking
        // up a resource.
        if (context == null || e == null)
        {
            return "";
        }
        String s;
        switch (getErrorType(e))
        {
        default:
            s = context.getString(2131166350);
            break;

        case ERROR_CODE:
            s = ((ApiException)e).getMessage();
            break;

        case NETWORK_DISCONNECT:
            s = context.getString(2131166334);
            break;

        case NETWORK_UNSTABLE:
            s = context.getString(2131167422);
            break;
        }
        // An API exception with an empty or missing message still shows the general text.
        if (StringUtils.isEmpty(s))
        {
            s = context.getString(2131166350);
        }
        return s;
    }
}
