/*
 * Lazily created, unsynchronized singleton holding a CallbackHandler reference that starts as
 * null.
 */
package unnamed;

public final class MessageDispatcherHolder
{
  private static MessageDispatcherHolder instance;
  private CallbackHandler handler = null;
  
  private MessageDispatcherHolder() {}
  
  public static MessageDispatcherHolder getInstance()
  {
    if (instance == null) {
      instance = new MessageDispatcherHolder();
    }
    return instance;
  }
}
