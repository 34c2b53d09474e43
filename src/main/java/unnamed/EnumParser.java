package unnamed;

import java.util.Locale;

/**
 * utilities for enum object.
 * 
 */
public final class EnumParser {

    /**
     * Parse a {@code String} argument into an {@code Enum}.
     * Note: It is not case sensitive, convert the case of the string.
     *
     * @param <T>          Enum type
     * @param clazz        Enum class
     * @param input        Enum string
     * @param defaultValue value of the return when conversion fails
     * @return Return enum
     */
    public static <T extends Enum<T>> T parseEnum(Class<T> clazz, String input, T defaultValue) {
        // Uppercases the input before matching, so "release" resolves to a constant named RELEASE.
        return parseEnumWithCase(clazz, input, defaultValue, 'U');
    }

    /**
     * Parse a {@code String} argument into an {@code Enum}.
     *
     * @param <T>         Enum type
     * @param clazz    Enum class
     * @param input    Enum string
     * @param defaultValue value of the return when conversion fails
     * @param caseName a normalize case 'U': upper-case, 'L': lower-case, other char: do nothing, no normalization
     * @return Return enum, {@code defaultValue} if the input is empty or conversion fails
     */
    @SuppressWarnings("ConstantConditions")
    private static <T extends Enum<T>> T parseEnumWithCase(Class<T> clazz, String input, T defaultValue, final char caseName) {

        // Null or empty input returns defaultValue without attempting a lookup.
        if (StringUtils.isEmpty(input)) {
            return defaultValue;
        }

        switch (caseName) {
        case 'U':
            input = input.toUpperCase(Locale.ENGLISH);
            break;
        case 'L':
            input = input.toLowerCase(Locale.ENGLISH);
            break;
        }

        T ret;
        try {
            // valueOf throws for an unknown name. Any such failure yields defaultValue, which may
            // itself be null.
            ret = Enum.valueOf(clazz, input);
        } catch (Exception es1) {
            ret = defaultValue;
        }

        return ret;
    }

    /**
     * Parse a {@code String} argument into an {@code Enum}.
     * Note: This will exactly match the case and value.
     *
     * @param <T>          Enum type
     * @param clazz        Enum class
     * @param input        Enum string
     * @param defaultValue value of the return when conversion fails
     * @return Return enum
     */
    public static <T extends Enum<T>> T parseEnumExact(Class<T> clazz, String input, T defaultValue) {
        // A space matches neither 'U' nor 'L', so the input is matched exactly as given.
        return parseEnumWithCase(clazz, input, defaultValue, ' ');
    }
}
