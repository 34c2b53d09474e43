/*
 * Checked exception that dispatch throws for a URL with no supported scheme; the message carries
 * the URL.
 */
package jp.quatenex.line.android.activity.qrcode;

public final class UrlSchemeException extends Exception
{
    private static final long serialVersionUID = 1L;

    public UrlSchemeException()
    {
    }

    public UrlSchemeException(String s)
    {
        super(s);
    }
}
