package unnamed;

public class MessageException extends ServerException {
    private static final long serialVersionUID = 1L;
}
