/*
 * Collects name/value pairs in insertion order and renders them as a URL query string, encoding
 * values with UrlEncoder while appending names unencoded. The with methods return the builder for
 * chaining and the add methods do not. The NonNegative and NonEmpty variants skip values that are
 * negative, null or blank. Duplicate names are kept as separate pairs, in the order they were
 * added.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class QueryStringBuilder
{

    /**
     * Holds BasicNameValuePair entries in call order. The order is preserved into the query, and
     * nothing removes entries once added.
     */
    private final ArrayList paramList;

    public QueryStringBuilder()
    {
        paramList = new ArrayList();
    }

    public final void addLong(String s, long l)
    {
        paramList.add(new BasicNameValuePair(s, String.valueOf(l)));
    }

    public final void addObject(String s, Object obj)
    {
        // obj must be non-null, since toString is called on it directly.
        paramList.add(new BasicNameValuePair(s, obj.toString()));
    }

    public final QueryStringBuilder withInt(String s, int i)
    {
        paramList.add(new BasicNameValuePair(s, String.valueOf(i)));
        return this;
    }

    public final QueryStringBuilder withNonNegativeInt(String s, int i)
    {
        // withNonNegativeInt("offset", -1) adds nothing, while 0 is kept.
        if (i >= 0)
        {
            paramList.add(new BasicNameValuePair(s, String.valueOf(i)));
        }
        return this;
    }

    public final QueryStringBuilder withLong(String s, long l)
    {
        paramList.add(new BasicNameValuePair(s, String.valueOf(l)));
        return this;
    }

    public final QueryStringBuilder withNonNegativeLong(String s, long l)
    {
        // The same sign rule as the int variant, applied to long values.
        if (0L <= l)
        {
            paramList.add(new BasicNameValuePair(s, String.valueOf(l)));
        }
        return this;
    }

    public final QueryStringBuilder withObject(String s, Object obj)
    {
        // Unlike withNonEmptyObject, this adds an empty value when toString returns an empty
        // string.
        paramList.add(new BasicNameValuePair(s, obj.toString()));
        return this;
    }

    public final QueryStringBuilder withNonEmptyObject(String s, Object obj)
    {
        // Both a null object and one whose toString is empty are skipped without error.
        if (obj != null)
        {
            obj = obj.toString();
            if (obj != null && ((String) (obj)).length() != 0)
            {
                paramList.add(new BasicNameValuePair(s, ((String) (obj))));
            }
        }
        return this;
    }

    public final String buildQuery()
    {
        boolean flag;
        // With no parameters the result is an empty string, not a lone '?', so it can be appended
        // to any URL.
        if (paramList.isEmpty())
        {
            return "";
        }
        // The capacity assumes about 32 characters per pair, and the builder grows past that as
        // needed.
        StringBuilder stringbuilder = new StringBuilder(paramList.size() * 32);
        // the first parameter starts the query with '?', the rest are joined with '&'
        flag = true;
        for (Iterator iterator = paramList.iterator(); iterator.hasNext(); flag = false)
        {
            NameValuePair namevaluepair = (NameValuePair)iterator.next();
            // Only values pass through UrlEncoder, while names are appended as given, so names
            // must already be valid in a URL.
            stringbuilder.append(flag ? '?' : '&').append(namevaluepair.getName()).append('=').append(UrlEncoder.encode(namevaluepair.getValue()));
        }

        return stringbuilder.toString();
    }

    @Override
    public final String toString()
    {
        StringBuilder stringbuilder = new StringBuilder(128);
        stringbuilder.append(getClass().getSimpleName());
        stringbuilder.append("{paramList=[");
        NameValuePair namevaluepair;
        for (Iterator iterator = paramList.iterator(); iterator.hasNext(); stringbuilder.append('(').append(namevaluepair.getName()).append(':').append(namevaluepair.getValue()).append("),"))
        {
            namevaluepair = (NameValuePair)iterator.next();
        }

        stringbuilder.append("]}");
        return stringbuilder.toString();
    }
}
