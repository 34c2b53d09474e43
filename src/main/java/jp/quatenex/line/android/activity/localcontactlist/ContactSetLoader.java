/*
 * Background job that RegisteredContactChecker's constructor starts once, reading the registered
 * set from the main database into the checker's shared knownContacts. Even when loading throws,
 * the finally block marks the checker ready and counts down loadedLatch, so waiting
 * DelayedContactCheck tasks are released and later lookups answer from the set instead of
 * deferring.
 */
package jp.quatenex.line.android.activity.localcontactlist;

import java.util.Set;

import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.ChatNotifier;

/**
* 登録済連絡先を読み込みます.
*/
final class ContactSetLoader implements Runnable
{
    // Outer Class.
    final RegisteredContactChecker owner;

    ContactSetLoader(RegisteredContactChecker outer)
    {
        owner = outer;
    }

    @Override
    public final void run()
    {
        Set contactSet = null;

        try
        {
            contactSet = ChatNotifier.loadRegisteredSet(
                    DatabaseManager.getReadableDatabase(DbType.MAIN));

            owner.knownContacts.addAll(contactSet);
        }
        catch (Exception e)
        {
        }
        finally
        {
            owner.ready = true;
            owner.loadedLatch.countDown();
        }
    }
}
