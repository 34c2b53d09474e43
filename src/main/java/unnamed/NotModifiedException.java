package unnamed;

public class NotModifiedException extends Exception {
}
