package unnamed;

/**
 * <p>
 * Decorates a object so that only <code>==</code> references are identified when comparing in a <code>Set</code>.
 * </p>
 *
 */
final class IdentityKey {

    /** Identity <code>hashCode</code> of the object. */
    private final int identityHash;

    /** Reference held with identity. */
    private final Object referent;

    /**
     * <p>
     * Creates an <code>IdentityKey</code> decorating the given object.
     * </p>
     *
     * @param obj The object to decorate.
     */
    public IdentityKey(Object obj) {
        // The identity hash is cached. Objects that are equal() but distinct stay different keys,
        // and the referent's own hashCode() is never called.
        this.identityHash = System.identityHashCode(obj);
        this.referent = obj;
    }

    /**
     * <p>
     * Computes the <code>hashCode</code> of the reference object.
     * </p>
     *
     * @return the identityHash code of the referenced object.
     * @see Object#hashCode
     */
    @Override
    public final int hashCode() {
        return this.identityHash;
    }

    /**
     * <p>
     * Compares the referenced objects for identity.
     * </p>
     *
     * @param other the other IdentityKey to compare.
     * @return <tt>true</tt> iff the <code>other</code> key refers to the same object.
     */
    @Override
    public final boolean equals(Object other) {
        if (other instanceof IdentityKey) {
            IdentityKey key = (IdentityKey) other;
            // The hash comparison is a quick reject; reference equality decides.
            return identityHash == key.identityHash && referent == key.referent;
        }
        return false;
    }
}
