/*
 * Builds a ListSourceAdapter from this handler and the given compat, then wraps it in an
 * AccessibilityProviderAdapter.
 */
package unnamed;

final class ActionFactory extends NullResultHandler {
    @Override
    public final Object resolve(PlatformCompat compat) {
        ListSourceAdapter timeline = new ListSourceAdapter(this, compat);
        return new AccessibilityProviderAdapter(timeline);
    }
}
