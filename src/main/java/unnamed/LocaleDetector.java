package unnamed;

import java.util.Locale;

public final class LocaleDetector {
    /**
     * A null locale means the default locale.
     */
    public static String getLanguage(Locale locale) {
        return (locale == null ? Locale.getDefault() : locale).getLanguage();
    }

    public static String getCountry(Locale locale) {
        return (locale == null ? Locale.getDefault() : locale).getCountry();
    }
}
