/*
 * Each constant carries the SQL ORDER BY fragment that its sortOrder field supplies for contact
 * queries.
 */
package unnamed;

public enum ContactSortOrder {
    NAME_ASC("name"),
    NAME_NOCASE_ASC("name collate nocase asc"),
    UPDATE_TIME_ASC("updated_time"),
    UPDATE_TIME_DESC("updated_time DESC");
    
    public final String sortOrder;
    private ContactSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }
}
