package unnamed;

/**
 * Push channel a registration token belongs to.
 */
public enum NotificationToken
{
    GOOGLE_C2DM,
    GOOGLE_GCM,
    NHN_NNI
}
