/*
 * BaseFileException subtype thrown by ensureExternalSpace when free space falls short.
 */
package unnamed;

public class InsufficientSpaceException extends BaseFileException {
	private static final long serialVersionUID = -1698082590955363600L;

	public InsufficientSpaceException() {
	}

	public InsufficientSpaceException(String message) {
		super(message);
	}

}
