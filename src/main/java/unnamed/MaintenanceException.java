package unnamed;

import org.json.JSONObject;

/** An API error that says the server is under maintenance; result may carry the period. */
public class MaintenanceException extends ApiException {
    private static final long serialVersionUID = 1L;

    public static final int CODE = 503;

    public final JSONObject result;

    public MaintenanceException(int code, String message, JSONObject result) {
        super(code, message);
        this.result = result;
    }

    public static boolean isMaintenance(int code) {
        return code == CODE;
    }
}
