/*
 * Parses the server list of a connection-info JSON object into two arrays indexed by ServerType
 * ordinal. One array comes from the first entry of each type's list and the other from the second.
 * The same object is also handed to the base constructor.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import jp.quatenex.line.android.common.access.ServerType;

public final class ServerInfo extends ServerInfoBase
{
    private final ServerEndpoint[] endpoints;
    private final ServerEndpoint[] backupEndpoints;

    public ServerInfo(JSONObject paramJSONObject)
    {
        super(paramJSONObject);
        endpoints = parseEndpoints(paramJSONObject.optJSONArray("servers"), 0);
        // Both arrays read the same servers array, so a type whose list has one entry gets a
        // primary slot and an empty backup slot.
        backupEndpoints = parseEndpoints(paramJSONObject.optJSONArray("servers"), 1);
    }

    /**
     * Indexed by ServerType ordinal; null when the server sent no such list.
     */
    public final ServerEndpoint[] getEndpoints(boolean isBackup)
    {
        return isBackup ? backupEndpoints : endpoints;
    }

    // "servers": [{"server_type": "obs", "list": [{"host": primary}, {"host": backup}]}, ...]
    private static ServerEndpoint[] parseEndpoints(JSONArray servers, int index)
    {
        // Without a servers array the result is null rather than an empty array, and ServerManager
        // treats that as having no list.
        if (servers == null)
            return null;
        ServerEndpoint[] result = new ServerEndpoint[ServerType.values().length];
        for (int i = 0; i < servers.length(); i++)
        {
            JSONObject server = servers.optJSONObject(i);
            ServerType type = server == null ? null : ServerType.fromPath(server.optString("server_type"));
            JSONArray list = type == null ? null : server.optJSONArray("list");
            JSONObject entry = list == null ? null : list.optJSONObject(index);
            // Entries are skipped when they are not objects, have an unrecognized server_type,
            // lack a list, lack the indexed element or lack a host. A repeated type overwrites the
            // earlier one.
            if (entry != null && entry.has("host"))
                result[type.ordinal()] = new ServerEndpoint(entry.optString("host"));
        }
        return result;
    }
}
