package unnamed;

import java.util.Map;

/**
 * Localization settings from the server: the values by key and their revision.
 */
public class LocalizationResponse {
    public Map values;
    public long revision;
}
