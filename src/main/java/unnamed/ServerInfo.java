package unnamed;

import org.json.JSONObject;

/**
 * All parsing of the JSON happens in ServerInfoBase.
 */
public final class ServerInfo extends ServerInfoBase
{
    public ServerInfo(JSONObject paramJSONObject)
    {
        super(paramJSONObject);
    }
}
