/*
 * Static slot that gives base-typed access to the server manager. ServerManager.getInstance fills
 * it, and it stays null until then.
 */
package unnamed;

public final class ServerManagerHolder
{
    private static ServerManagerBase instance;

    public static ServerManagerBase getInstance()
    {
        return instance;
    }

    public static void setInstance(ServerManagerBase paramServerManagerBase)
    {
        instance = paramServerManagerBase;
    }
}
