package jp.quatenex.line.android.obs.net;

import java.io.IOException;

/**
 * The object server answered 401 to a download.
 */
public class UnauthorizedException extends IOException
{
    private static final long serialVersionUID = 1L;

    public UnauthorizedException(String message)
    {
        super(message);
    }
}
