package unnamed;

import java.util.Map;

import org.apache.thrift.TException;

public class ServiceException extends TException {
    private static final long serialVersionUID = 1L;

    public ServiceErrorCode code;
    public ServiceErrorCode errorCode;
    public String errorMessage;
    public Map parameters;

    public ServiceException() {
    }

    public ServiceException(ServiceErrorCode code, String errorMessage) {
        super(errorMessage);
        this.code = code;
        this.errorCode = code;
        this.errorMessage = errorMessage;
    }
}
