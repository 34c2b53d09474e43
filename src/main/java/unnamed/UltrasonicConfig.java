/*
 * Holds one integer read from the "function.ultrasonic" value of a server response or cached map,
 * using 0 when it is missing or unparsable.
 */
package unnamed;

import java.util.Map;

public final class UltrasonicConfig {
    public final boolean isDefault;
    public final int ultrasonic;

    /**
     * isDefault true marks a config built without any fetched or cached data.
     */
    public UltrasonicConfig() {
        this.isDefault = true;
        this.ultrasonic = 0;
    }

    public UltrasonicConfig(LocalizationResponse response) {
        this.isDefault = false;
        this.ultrasonic = NumberParser.parseIntOrDefault((String) response.values.get("function.ultrasonic"), 0);
    }

    public UltrasonicConfig(Map cachedData) {
        this.isDefault = false;
        this.ultrasonic = NumberParser.parseIntOrDefault((String) cachedData.get("function.ultrasonic"), 0);
    }
}
