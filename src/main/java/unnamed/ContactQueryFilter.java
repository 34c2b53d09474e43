/*
 * Mutable holder for the optional criteria read by ContactQueries.buildQuery. Null or empty
 * fields, false flags and a limit of 0 add no clause, and the Boolean wrappers let null mean no
 * filter.
 */
package unnamed;

import java.util.Collection;

final class ContactQueryFilter
{
    Collection<String> mids;
    String[] orderBy;
    String contactKey;
    String nameFilter;
    ContactStatus[] statuses;
    ContactRelation[] relations;
    Boolean isFirst;
    ContactClass[] displayTypes;
    Long addedTimeAfter;
    Collection<String> excludedMids;
    ChatKind[] contactKinds;
    int[] contactTypes;
    boolean favoriteOnly;
    Boolean hidden;
    int limit;
    int offset;
    boolean countOnly = false;
}
