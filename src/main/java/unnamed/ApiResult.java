package unnamed;

public class ApiResult {
    public final Object value;

    public ApiResult(Object value) {
        this.value = value;
    }
}
