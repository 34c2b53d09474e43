package unnamed;

/**
 * Service code of this application on the object storage, used in new object ids.
 */
public final class ObsConfig {
    private static String serviceCode;

    public static synchronized void init() {
        if (serviceCode == null) {
            serviceCode = "LA";
        }
    }

    public static String getServiceCode() {
        return serviceCode;
    }
}
