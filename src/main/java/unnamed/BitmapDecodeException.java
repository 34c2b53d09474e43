package unnamed;

/**
 * An image file could not be decoded.
 */
public class BitmapDecodeException extends Exception {

    public BitmapDecodeException(String message) {
        super(message);
    }
}
