/*
 * Holds the filter, paging and column options for one contact query. Only includeBlocked is set by
 * the constructor; every other field starts as null, 0 or false.
 */
package unnamed;

import java.util.Collection;

final class ContactQuery
{
    boolean includeBlocked;
    String[] columns;
    ContactRelation[] relations;
    ContactStatus[] statuses;
    String nameFilter;
    Collection includedIds;
    Collection excludedIds;
    Boolean favorite;
    ChatKind[] kinds;
    Boolean onAir;
    /**
     * limit and offset start at 0 unless a caller assigns them.
     */
    int limit;
    Long updatedTime;
    int offset;
    ContactClass[] contactClasses;
    int[] capableFlags;
    String keyword;
    boolean hidden;

    ContactQuery(boolean includeBlocked) {
        this.includeBlocked = includeBlocked;
    }
}
