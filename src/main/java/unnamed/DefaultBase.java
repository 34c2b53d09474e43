/*
 * An empty subclass that adds nothing to AccessibilityRecordScrollImpl.
 */
package unnamed;

final class DefaultBase extends AccessibilityRecordScrollImpl
{
}
