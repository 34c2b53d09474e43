/*
 * Single-method contract that derives a result object from a PlatformCompat.
 */
package unnamed;

interface ResultResolver {
        public abstract Object resolve(PlatformCompat platformCompat);
}
