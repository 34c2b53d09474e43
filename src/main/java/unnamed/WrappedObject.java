/*
 * Holds an object built by ChatSession.delegate from four ints and a flag; create is the only way
 * to get an instance, since the constructor is private.
 */
package unnamed;

public final class WrappedObject {
	final Object handle;

	public static WrappedObject create(final int start, final int end, final int typeStart, final int typeEnd, final boolean secondary) {
		return new WrappedObject(ChatSession.delegate.build(start, end, typeStart, typeEnd, secondary));
	}

	private WrappedObject(final Object raw) {
		handle = raw;
	}
}
