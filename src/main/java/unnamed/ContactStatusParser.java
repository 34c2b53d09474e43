package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the contact ids of a contact list reply ("contactIds") into an ArrayList of strings.
 */
final class ContactStatusParser extends JsonResponseHandler
{
    @Override
    public final Object parse(JSONObject paramJSONObject)
    {
        try
        {
            ArrayList ids = new ArrayList();
            JSONArray array = paramJSONObject.optJSONArray("contactIds");
            if (array != null)
            {
                for (int i = 0; i < array.length(); i++)
                {
                    ids.add(array.getString(i));
                }
            }
            return ids;
        }
        catch (Throwable localThrowable)
        {
            throw sneakyThrow(localThrowable);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable paramThrowable) throws T
    {
        throw (T) paramThrowable;
    }
}
