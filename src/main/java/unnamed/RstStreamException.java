package unnamed;

public class RstStreamException extends Exception {
}
