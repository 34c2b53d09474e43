/*
 * Declares a public final class with no members.
 */
package unnamed;

public final class UnusedStub {
}
