package unnamed;

public class ServerException extends ServiceException {
    private static final long serialVersionUID = 1L;
}
