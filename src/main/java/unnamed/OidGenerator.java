package unnamed;

import java.util.UUID;

/**
 * Builds a new object id: service code, board code, then a random part.
 */
public final class OidGenerator {
    public static String generate(String serviceCode, String boardCode) {
        return serviceCode + boardCode + UUID.randomUUID().toString().replace("-", "");
    }
}
