/*
 * Resolves a PlatformCompat into an AccessibilityProvider that wraps a ContactDataSource built
 * from this factory.
 */
package unnamed;

final class SubscriberFactory extends NullResultHandler
{
    @Override
    public final Object resolve(PlatformCompat paramPlatformCompat)
    {
        return new AccessibilityProvider(new ContactDataSource(this, paramPlatformCompat));
    }
}
