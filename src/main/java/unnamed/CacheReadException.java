/*
 * A checked exception that adds nothing beyond the default constructor.
 */
package unnamed;

public class CacheReadException extends Exception {
	private static final long serialVersionUID = 1L;
}
