/*
 * Checked exception with only the implicit no-argument constructor and no message.
 */
package unnamed;

public class FileCheckException extends Exception {
	private static final long serialVersionUID = 2339473338563902789L;

}
