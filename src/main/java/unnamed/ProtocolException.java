package unnamed;

/** A reply the client could not read as the protocol's: a client-side failure that is not the stream's. */
public class ProtocolException extends ClientException
{
    private static final long serialVersionUID = 1L;
}
