/*
 * Pairs a cached connection with the time it was last used. refresh disconnects an active
 * connection, and close also destroys it; both swallow any exception.
 */
package unnamed;

final class ConnectionEntry
{
    final Connection connection;
    long lastAccessTime;

    ConnectionEntry(Connection connection)
    {
        this.connection = connection;
        this.lastAccessTime = System.currentTimeMillis();
    }

    final void refresh()
    {
        try
        {
            // An inactive connection is left as it is and keeps its old access time.
            if (this.connection.isActive())
            {
                this.connection.disconnect();
                this.lastAccessTime = System.currentTimeMillis();
            }
        }
        catch (Exception ex)
        {
        }
    }

    final void close()
    {
        this.refresh();
        try
        {
            this.connection.destroy();
        }
        catch (Exception ex)
        {
        }
    }
}
