package unnamed;

/** Download settings whose client may be filtered per URL (applyFilter). */
public abstract class BaseRequestHandler extends BaseImageFactory {

    public boolean filterEnabled;

    public ApiResponse applyFilter(String url, ApiResponse client) {
        return client;
    }

    @Override
    public ApiResponse createOptions(String url, ApiResponse client) {
        return applyFilter(url, client);
    }
}
