package unnamed;

public class MessageException extends ServiceException {
    private static final long serialVersionUID = 1L;
}
