/*
 * Empty final class with no members, so nothing in it runs.
 */
package unnamed;

final class Placeholder {
}
