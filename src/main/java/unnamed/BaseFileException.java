/*
 * Checked base exception for file errors; each constructor passes its message and cause straight
 * to Exception.
 */
package unnamed;

public class BaseFileException extends Exception {
	private static final long serialVersionUID = -1698082590955363600L;

	public BaseFileException() {
	}

	public BaseFileException(String message, Throwable cause) {
		super(message, cause);
	}

	public BaseFileException(String message) {
		super(message);
	}

	public BaseFileException(Throwable cause) {
		super(cause);
	}

}
