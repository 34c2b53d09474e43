package unnamed;

public class ClientException extends Exception {
    private static final long serialVersionUID = 1L;

    public ClientException() {
    }
}
