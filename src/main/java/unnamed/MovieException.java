/*
 * Checked exception for movie and storage failures that only forwards message and cause to
 * BaseFileException.
 */
package unnamed;

public final class MovieException extends BaseFileException {

    private static final long serialVersionUID = -1698082590955363600L;

    public MovieException() {
        super();
    }

    public MovieException(String s, Throwable throwable) {
        super(s, throwable);
    }

    public MovieException(String s) {
        super(s);
    }

    public MovieException(Throwable throwable) {
        super(throwable);
    }
}
