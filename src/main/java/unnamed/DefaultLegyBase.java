/*
 * Final subclass that adds nothing to MessageQueries, so it behaves exactly as its parent.
 */
package unnamed;

public final class DefaultLegyBase
  extends MessageQueries
{}
