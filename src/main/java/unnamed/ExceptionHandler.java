package unnamed;

interface ExceptionHandler {
    void handleException(Exception ex);
}
