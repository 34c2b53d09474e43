/*
 * Looks up contacts by mid in the main database. findContact wraps a single mid in a filter.
 * buildQuery turns the filter into SQL text plus a positional argument array. queryContacts runs
 * that query, copies each row into setters, closes the cursor and reorders the results to follow
 * the requested mids. Stored contact keys are read back through one direction of ContactKeyCipher,
 * while filter keys are bound through the other.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.quatenex.line.android.customview.friend.FriendRowData;

/**
 * Reads rows of the contacts table in the main database into ChatMessage objects. The SQL is built
 * from a ContactQueryFilter filter.
 */
public final class ContactQueries
{
    /**
     * One shared adapter, created at class load and returned by getCursorAdapter to every caller.
     */
    private static final FriendRowData cursorAdapter = new FriendCursorAdapter();
    
    /**
     * Select list for full-row queries. The row mapping below and FriendCursorAdapter look up
     * columns by these names.
     */
    protected static final String[] CONTACT_COLUMNS = new String[]{ "m_id", "contact_key", "contact_id", "contact_key", "name", "server_name", "addressbook_name", "custom_name", "phonetic_name", "status_msg", "is_unread_status_msg", "picture_status", "picture_path", "status", "is_first", "display_type", "relation", "capable_flags", "contact_kind", "contact_type", "buddy_category", "buddy_icon_type", "is_on_air", "hidden", "favorite", "added_time_to_friend", "updated_time", "created_time" };
    
    public static final FriendRowData getCursorAdapter() {
        return cursorAdapter;
    }
    
    /**
     * Returns null when the context is null, the main database is unavailable, mid is empty, or no
     * row has that m_id. The context is only null-checked and not otherwise used.
     */
    public static final ChatMessage findContact(final Context context, final String mid) {
        ChatMessage contact = null;
        if (context != null) {
            final SQLiteDatabase mainDb = DatabaseManager.getDatabase(DbType.MAIN);
            if (mainDb != null && StringUtils.isNotEmpty(mid)) {
                final List<String> midsList = new ArrayList<String>();
                midsList.add(mid);
                final ContactQueryFilter query = new ContactQueryFilter();
                query.mids = midsList;
                final List<ChatMessage> contactList = queryContacts(mainDb, query);
                if (contactList.size() > 0) {
                    contact = contactList.get(0);
                }
            }
        }
        return contact;
    }
    
    /**
     * The cursor is closed in finally even when a mapping call throws; SQL errors propagate to the
     * caller. Text columns are read with getString directly, and numeric columns go through
     * CursorReader with per-column defaults.
     */
    private static final List<ChatMessage> queryContacts(final SQLiteDatabase db, final ContactQueryFilter query) {
        List<ChatMessage> contacts = new ArrayList<ChatMessage>();
        Cursor c = null;
        try {
            final StringBuilder sql = new StringBuilder();
            // buildQuery appends the statement to sql and returns arguments in the same order as
            // its ? placeholders.
            final String[] args = buildQuery(sql, query, ContactQueries.CONTACT_COLUMNS);
            c = db.rawQuery(sql.toString(), args);
            if (c.moveToFirst()) {
                do {
                    final ChatMessage contact = new ChatMessage();
                    // m_id is stored through setName, and the reorder step below keys on getName,
                    // so it depends on this pairing.
                    contact.setName(c.getString(c.getColumnIndex("m_id")));
                    contact.setId(c.getString(c.getColumnIndex("contact_id")));
                    // The stored contact_key goes through decryptOrDefaultSecondary; a failed
                    // conversion gives "" for this row instead of aborting the query.
                    contact.setTitle(ContactKeyCipher.decryptOrDefaultSecondary(c.getString(c.getColumnIndex("contact_key")), ""));
                    contact.setBody(c.getString(c.getColumnIndex("name")));
                    contact.setSubtitle(c.getString(c.getColumnIndex("server_name")));
                    contact.setImageUrl(c.getString(c.getColumnIndex("addressbook_name")));
                    contact.setLinkUrl(c.getString(c.getColumnIndex("custom_name")));
                    contact.setFooter(c.getString(c.getColumnIndex("status_msg")));
                    // Flag columns count as true only when equal to 1, with 0 as the fallback; the
                    // same holds for is_on_air and hidden below.
                    contact.setPinned(CursorReader.getIntOrDefault(c, "is_unread_status_msg", 0) == 1);
                    contact.setLabel(c.getString(c.getColumnIndex("picture_status")));
                    contact.setThumbnailUrl(c.getString(c.getColumnIndex("picture_path")));
                    contact.setRegisterState(ContactRelation.fromCode(CursorReader.getIntOrDefault(c, "relation", ContactRelation.NOT_REGISTERED.code)));
                    contact.setContactStatus(ContactStatus.fromCode(CursorReader.getIntOrDefault(c, "status", ContactStatus.NORMAL.code)));
                    // This mapping is inverted: is_first 0 sets blocked to true, and the fallback
                    // 1 leaves it false. buildQuery likewise binds "0" when isFirst is true.
                    contact.setBlocked(CursorReader.getIntOrDefault(c, "is_first", 1) == 0);
                    contact.setRelation(ContactClass.fromCode(CursorReader.getIntOrDefault(c, "display_type", ContactClass.NORMAL.code)));
                    contact.setFlags(CursorReader.getIntOrDefault(c, "capable_flags", 0));
                    contact.setKind(ChatKind.fromCode(CursorReader.getIntOrDefault(c, "contact_kind", ChatKind.NORMAL.code)));
                    // The raw contact_type int goes into setCount, with -1 when unreadable.
                    contact.setCount(CursorReader.getIntOrDefault(c, "contact_type", -1));
                    contact.setSelected(CursorReader.getIntOrDefault(c, "is_on_air", 0) == 1);
                    contact.setVisible(CursorReader.getIntOrDefault(c, "hidden", 0) == 1);
                    // The time columns map as follows: favorite to setTimeoutMillis (fallback 0),
                    // added_time_to_friend to setReadTime, updated_time to setCreatedTime and
                    // created_time to setUpdatedTime. The last three fall back to -1.
                    contact.setTimeoutMillis(CursorReader.getLongOrDefault(c, "favorite", 0L));
                    contact.setReadTime(CursorReader.getLongOrDefault(c, "added_time_to_friend", -1L));
                    contact.setCreatedTime(CursorReader.getLongOrDefault(c, "updated_time", -1L));
                    contact.setUpdatedTime(CursorReader.getLongOrDefault(c, "created_time", -1L));
                    contact.setSortOrder(CursorReader.getIntOrDefault(c, "buddy_icon_type", -1));
                    // A typeCode of 0 leaves the account type unset rather than calling
                    // AccountType.fromCode.
                    final int typeCode = CursorReader.getIntOrDefault(c, "buddy_category", 0);
                    if (typeCode != 0) {
                        contact.setAccountType(AccountType.fromCode(typeCode));
                    }
                    contacts.add(contact);
                } while (c.moveToNext());
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        // Return the contacts in the order of the requested mids
        if (query.mids != null && query.mids.size() > 0) {
            // Keyed by m_id; if the query returned the same m_id twice, the later row replaces the
            // earlier one.
            final Map<String, ChatMessage> moved = new HashMap<String, ChatMessage>();
            for (final ChatMessage contact2 : contacts) {
                moved.put(contact2.getName(), contact2);
            }
            contacts = new ArrayList<ChatMessage>();
            // Walks the requested mids in order. A mid with no row is skipped, and a mid listed
            // twice adds the same object twice. For example, mids [b, a, c] with rows for a and b
            // give [b, a].
            for (final String mid : query.mids) {
                final ChatMessage contact3 = moved.get(mid);
                if (contact3 != null) {
                    contacts.add(contact3);
                }
            }
        }
        return contacts;
    }
    
    /**
     * Builds the SQL in sql and returns the bind arguments. Clauses are joined with and in a fixed
     * order: contactKey, mids, statuses, relations, nameFilter, isFirst, displayTypes,
     * addedTimeAfter, excludedMids, contactKinds, contactTypes, favoriteOnly, hidden. A list with
     * one element uses = ?, and a longer list uses in(?,?,...).
     */
    private static final String[] buildQuery(final StringBuilder sql, final ContactQueryFilter query, final String[] columns) {
        // In count mode the columns argument is ignored.
        if (query.countOnly) {
            sql.append("select count(*) from ");
        }
        else {
            sql.append("select ");
            for (final String col : columns) {
                sql.append(col).append(",");
            }
            // Removes the trailing comma, which assumes at least one column.
            sql.delete(sql.length() - 1, sql.length());
            sql.append(" from ");
        }
        sql.append("contacts");
        final StringBuilder where = new StringBuilder();
        // argSize must equal the number of placeholders bound below, so each term mirrors one
        // clause. favoriteOnly adds nothing because its clause has no placeholder. An empty mids
        // collection counts 0, and its clause is skipped.
        final int argSize = ((query.relations != null) ? query.relations.length : 0) + ((query.statuses != null) ? query.statuses.length : 0) + (StringUtils.isNotEmpty(query.nameFilter) ? 1 : 0) + (StringUtils.isNotEmpty(query.contactKey) ? 1 : 0) + ((query.mids != null) ? query.mids.size() : 0) + ((query.isFirst != null) ? 1 : 0) + ((query.displayTypes != null) ? query.displayTypes.length : 0) + ((query.addedTimeAfter != null) ? 1 : 0) + ((query.excludedMids != null) ? query.excludedMids.size() : 0) + ((query.contactKinds != null) ? query.contactKinds.length : 0) + ((query.contactTypes != null) ? query.contactTypes.length : 0) + ((query.hidden != null) ? 1 : 0);
        final String[] args = new String[argSize];
        // With no argument-bearing filter set, "where 0 = 1" matches no rows, or gives a count of
        // 0. In that case favoriteOnly, order by and limit are skipped, so a query with no filters
        // never lists the whole table.
        if (args.length == 0) {
            sql.append(" where 0 = 1");
        }
        else {
            int i = 0;
            if (StringUtils.isNotEmpty(query.contactKey)) {
                where.append((where.length() == 0) ? " where " : " and ").append("contact_key = ?");
                // The filter key is passed through decryptOrDefault before binding, so it is
                // compared in the stored form of contact_key; a failed conversion binds "".
                args[i++] = ContactKeyCipher.decryptOrDefault(query.contactKey, "");
            }
            if (query.mids != null && query.mids.size() > 0) {
                where.append((where.length() == 0) ? " where " : " and ").append("m_id");
                // A single mid uses = ?, so this loop runs exactly once.
                if (query.mids.size() == 1) {
                    for (final String mid : query.mids) {
                        where.append(" = ?");
                        args[i++] = mid;
                    }
                }
                else {
                    where.append(" in(");
                    for (final String mid : query.mids) {
                        where.append("?,");
                        args[i++] = mid;
                    }
                    where.delete(where.length() - 1, where.length());
                    where.append(")");
                }
            }
            if (query.statuses != null && query.statuses.length > 0) {
                where.append((where.length() == 0) ? " where " : " and ").append("status");
                if (query.statuses.length == 1) {
                    where.append(" = ?");
                    args[i++] = String.valueOf(query.statuses[0].code);
                }
                else {
                    where.append(" in(");
                    for (final ContactStatus status : query.statuses) {
                        where.append("?,");
                        args[i++] = String.valueOf(status.code);
                    }
                    where.delete(where.length() - 1, where.length());
                    where.append(")");
                }
            }
            if (query.relations != null && query.relations.length > 0) {
                where.append((where.length() == 0) ? " where " : " and ").append("relation");
                if (query.relations.length == 1) {
                    where.append(" = ?");
                    args[i++] = String.valueOf(query.relations[0].code);
                }
                else {
                    where.append(" in(");
                    for (final ContactRelation relation : query.relations) {
                        where.append("?,");
                        args[i++] = String.valueOf(relation.code);
                    }
                    where.delete(where.length() - 1, where.length());
                    where.append(")");
                }
            }
            if (StringUtils.isNotEmpty(query.nameFilter)) {
                where.append((where.length() == 0) ? " where " : " and ").append("name like ? escape '\t'");
                // Escapes LIKE wildcards using tab as the escape character and wraps the text in %
                // for a substring match. For example, 50%_off becomes %50\t%\t_off%.
                args[i++] = "%" + query.nameFilter.replaceAll("%", "\t%").replaceAll("_", "\t_") + "%";
            }
            if (query.isFirst != null) {
                where.append((where.length() == 0) ? " where " : " and ").append("is_first = ?");
                // isFirst true binds "0" and false binds "1", matching the inverted read in
                // queryContacts.
                args[i++] = (query.isFirst ? "0" : "1");
            }
            if (query.displayTypes != null && query.displayTypes.length > 0) {
                where.append((where.length() == 0) ? " where " : " and ").append("display_type");
                if (query.displayTypes.length == 1) {
                    where.append(" = ?");
                    args[i++] = String.valueOf(query.displayTypes[0].code);
                }
                else {
                    where.append(" in(");
                    for (final ContactClass type : query.displayTypes) {
                        where.append("?,");
                        args[i++] = String.valueOf(type.code);
                    }
                    where.delete(where.length() - 1, where.length());
                    where.append(")");
                }
            }
            if (query.addedTimeAfter != null) {
                where.append((where.length() == 0) ? " where " : " and ").append("added_time_to_friend > ? ");
                // Bound as a decimal string; the comparison is strict, so a row added at exactly
                // that time is excluded.
                args[i++] = query.addedTimeAfter.toString();
            }
            if (query.excludedMids != null && query.excludedMids.size() > 0) {
                where.append((where.length() == 0) ? " where " : " and ").append("m_id not in(");
                for (final String mid2 : query.excludedMids) {
                    where.append("?,");
                    args[i++] = mid2;
                }
                where.delete(where.length() - 1, where.length());
                where.append(")");
            }
            if (query.contactKinds != null && query.contactKinds.length > 0) {
                where.append((where.length() == 0) ? " where " : " and ").append("contact_kind");
                if (query.contactKinds.length == 1) {
                    where.append(" = ?");
                    args[i++] = String.valueOf(query.contactKinds[0].code);
                }
                else {
                    where.append(" in(");
                    for (final ChatKind kind : query.contactKinds) {
                        where.append("?,");
                        args[i++] = String.valueOf(kind.code);
                    }
                    where.delete(where.length() - 1, where.length());
                    where.append(")");
                }
            }
            if (query.contactTypes != null && query.contactTypes.length > 0) {
                where.append((where.length() == 0) ? " where " : " and ").append("contact_type");
                if (query.contactTypes.length == 1) {
                    where.append(" = ?");
                    args[i++] = String.valueOf(query.contactTypes[0]);
                }
                else {
                    where.append(" in(");
                    for (final int contactType : query.contactTypes) {
                        where.append("?,");
                        args[i++] = String.valueOf(contactType);
                    }
                    where.delete(where.length() - 1, where.length());
                    where.append(")");
                }
            }
            // Adds a clause without a placeholder, which is why argSize has no term for it.
            if (query.favoriteOnly) {
                where.append((where.length() == 0) ? " where " : " and ").append("favorite > 0 ");
            }
            if (query.hidden != null) {
                where.append((where.length() == 0) ? " where " : " and ").append("hidden = ?");
                // hidden true binds "1" and false binds "0".
                args[i++] = (query.hidden ? "1" : "0");
            }
            if (where.length() > 0) {
                sql.append(where.toString());
            }
            // Each orderBy entry is appended into the SQL as written and joined with commas; none
            // are bound as arguments.
            if (query.orderBy != null && query.orderBy.length > 0) {
                sql.append(" order by ");
                for (final String order : query.orderBy) {
                    sql.append(order).append(",");
                }
                sql.delete(sql.length() - 1, sql.length());
            }
            // Only a positive limit adds limit and offset, with offset defaulting to 0; a limit of
            // 0 means no limit.
            if (query.limit > 0) {
                sql.append(" limit ").append(query.limit).append(" offset ").append(query.offset);
            }
        }
        return args;
    }
}
