package unnamed;

/**
 * Map key for long-polling connections, made of the connection type and a flag for whether the
 * endpoint is ServiceEndpoint.LONG_POLLING. equals and hashCode use exactly these two fields and
 * treat a null type as equal only to another null type.
 */
final class ConnectionKey
{
    private final ConnectionType session;

    private final boolean longPolling;

    ConnectionKey(ConnectionType session, ServiceEndpoint endpoint)
    {
        this.session = session;
        this.longPolling = (endpoint == ServiceEndpoint.LONG_POLLING);
    }

    @Override
    public final int hashCode()
    {
        int sessionhash = 0;
        if (this.session != null)
        {
            sessionhash = this.session.hashCode();
        }

        int prime = 31;
        int hash = 31 + sessionhash;
        // Example: a null type gives 31 * (31 + 0) + 1231 = 2192 when the long-polling flag is set
        // and 31 * 31 + 1237 = 2198 when it is not.
        int result = prime * hash + (this.longPolling ? 1231 : 1237);
        return result;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        if (obj == null)
        {
            return false;
        }

        if (getClass() != obj.getClass())
        {
            return false;
        }

        ConnectionKey other = (ConnectionKey) obj;
        if (this.session == null)
        {
            if (other.session != null)
            {
                return false;
            }
        }
        else if (!this.session.equals(other.session))
        {
            return false;
        }

        if (this.longPolling != other.longPolling)
        {
            return false;
        }

        return true;
    }
}
