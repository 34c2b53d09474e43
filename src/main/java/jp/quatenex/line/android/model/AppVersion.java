package jp.quatenex.line.android.model;

import com.linecorp.lineat.android.AppVersionHelper;

import jp.quatenex.line.android.common.ApplicationHolder;

/**
 * A dotted version number such as "3.2.1", compared part by part; a missing or non-numeric part
 * counts as 0.
 */
public final class AppVersion
{
    private final int[] parts;

    private AppVersion(int[] parts)
    {
        this.parts = parts;
    }

    /** The installed app's version. */
    public static AppVersion getCurrent()
    {
        return parse(AppVersionHelper.getVersionName(ApplicationHolder.getApplication()));
    }

    public static AppVersion parse(String version)
    {
        String[] texts = version == null ? new String[0] : version.split("\\.");
        int[] parts = new int[texts.length];
        for (int i = 0; i < texts.length; i++)
        {
            try
            {
                parts[i] = Integer.parseInt(texts[i].trim());
            }
            catch (NumberFormatException e)
            {
                parts[i] = 0;
            }
        }
        return new AppVersion(parts);
    }

    /** -1 when this version is older than other, 1 when newer, 0 when equal. */
    public final int compareWith(AppVersion other)
    {
        int length = Math.max(parts.length, other.parts.length);
        for (int i = 0; i < length; i++)
        {
            int a = i < parts.length ? parts[i] : 0;
            int b = i < other.parts.length ? other.parts[i] : 0;
            if (a != b)
                return a < b ? -1 : 1;
        }
        return 0;
    }
}
