/*
 * Deletes, through ChatBo on the batch's database, the messages whose ids are in the stored list.
 * The list is kept as given, not copied.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

final class DeleteMessagesDbTask implements DbTask
{
    private static final ChatBo helper = new ChatBo();
    private final List items;

    public DeleteMessagesDbTask(List items)
    {
        this.items = items;
    }

    @Override
    public final void execute(SQLiteDatabase db, List tasks)
    {
        ChatBo.deleteMessagesByIds(db, items);
    }
}
