package unnamed;

public final class NoticeTextUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * Keeps at most count dot-separated parts: "4.4.2" with 2 gives "4.4".
     */
    public static String limitVersionParts(String version, int count) {
        if (version == null) {
            return "";
        }
        String[] parts = version.split("\\.");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length && i < count; i++) {
            if (i > 0) {
                sb.append('.');
            }
            sb.append(parts[i]);
        }
        return sb.toString();
    }
}
