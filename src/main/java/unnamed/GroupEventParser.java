package unnamed;

/**
 * The two values of a group event row, stored tab-separated in one text field.
 */
public final class GroupEventParser {

    private final String first;
    private final String second;

    private GroupEventParser(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public static GroupEventParser parse(String text) {
        if (text == null) {
            return new GroupEventParser(null, null);
        }
        int tab = text.indexOf('\t');
        if (tab < 0) {
            return new GroupEventParser(text, null);
        }
        return new GroupEventParser(text.substring(0, tab), text.substring(tab + 1));
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
