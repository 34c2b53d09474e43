/*
 * Checked exception carrying no message, since only the implicit no-argument constructor exists.
 */
package unnamed;

public final class ImageTooLargeException extends Exception {

    private static final long serialVersionUID = 1L;
}
