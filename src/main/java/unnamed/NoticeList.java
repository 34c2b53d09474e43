package unnamed;

/**
 * Request conditions: items is a comma-separated list of notice types, or null for all.
 */
public class NoticeList {
    public String items;
}
