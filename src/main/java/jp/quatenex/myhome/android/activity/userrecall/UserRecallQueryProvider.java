/*
 * Supplies the suggestion cursor for UserRecallAdapter's filtering. runQuery ignores the
 * constraint it is given. Instead it searches the main database for the edit text's current
 * mention query and passes the already selected ids along. When the edit text has a filtered id
 * list, it allows a wider set of contact relations and statuses than without one.
 */
package jp.quatenex.myhome.android.activity.userrecall;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.FilterQueryProvider;

import unnamed.ChatKind;
import unnamed.ChatNotifier;
import unnamed.ContactRelation;
import unnamed.ContactStatus;
import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.StringUtils;

final class UserRecallQueryProvider implements FilterQueryProvider
{

    /** The edit text. */
    final UserRecallEditText editText;

    /**
     * Instantiates a new user recall query provider.

     * @param editText
     *            the edit text
     */
    UserRecallQueryProvider(UserRecallEditText editText)
    {
        this.editText = editText;
    }

    @Override
    public final Cursor runQuery(CharSequence constraint)
    {
        // Stays null when no mention query is active, and the adapter then receives null.
        Cursor databaseCursor = null;

        if (!StringUtils.isEmpty(editText.getMentionQuery()))
        {

            SQLiteDatabase database = DatabaseManager.getDatabase(DbType.MAIN);

            // With filteredMidList set, one-way, mutual and not-registered relations are allowed,
            // along with normal, recommended and blocked statuses.
            if (editText.filteredMidList != null)
            {
                databaseCursor = ChatNotifier.queryContacts(
                            database,
                            editText.getMentionQuery(),
                            editText.filteredMidList,
                            editText.selectedMids,
                            false,
                            new ContactRelation[]{
                                    ContactRelation.ONEWAY,
                                    ContactRelation.BOTH,
                                    ContactRelation.NOT_REGISTERED
                                },
                            new ContactStatus[]{
                                    ContactStatus.NORMAL,
                                    ContactStatus.RECOMMENDED,
                                    ContactStatus.BLOCKED,
                                    ContactStatus.BLOCKED_RECOMMENDED
                                },
                            new ChatKind[]{
                                    ChatKind.NORMAL
                                },
                            editText.queryColumns);
            } else
            {
                // Without a list, only one-way or mutual contacts with normal status are allowed.
                databaseCursor = ChatNotifier.queryContacts(
                           database,
                           editText.getMentionQuery(),
                           null,
                           editText.selectedMids,
                           false,
                           new ContactRelation[]{
                                   ContactRelation.ONEWAY,
                                   ContactRelation.BOTH
                               },
                           new ContactStatus[]{
                                   ContactStatus.NORMAL
                               },
                           new ChatKind[]{
                                   ChatKind.NORMAL
                               }, editText.queryColumns);
            }

            // A null or empty result is closed if present and replaced by a cursor from a raw
            // query on the main database.
            if (databaseCursor == null || databaseCursor.getCount() <= 0)
            {
                if (databaseCursor != null)
                {
                    databaseCursor.close();
                }
                databaseCursor = DatabaseManager.getDatabase(DbType.MAIN).rawQuery("", null);
            }
        }

        return databaseCursor;
    }
}
