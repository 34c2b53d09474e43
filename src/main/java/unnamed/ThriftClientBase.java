package unnamed;

/** The base of the talk server's Thrift clients, which the requesters take from the client pool (BaseRequester.createTask). */
public abstract class ThriftClientBase
{
}
