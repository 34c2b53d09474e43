package unnamed;

public class MangoPlayerException extends Exception {

    public MangoPlayerException(Throwable cause) {
        super(cause);
    }
}
