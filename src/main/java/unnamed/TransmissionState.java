package unnamed;

/**
 * Codes 0 to 3 run in order; failure is 0x10, which is 16.
 */
public enum TransmissionState {
    /** 送信準備 */
    TRANSMISSION_READY(0),
    /** 送信開始 */
    TRANSMISSION_INITIATED(1),
    /** 送信中 */
    TRANSMISSION_PROGRESS(2),
    /** 送信完了 */
    TRANSMISSION_FINISHED(3),
    /** 送信失敗 */
    TRANSMISSION_FAILED(0x10);

    public final int code;

    TransmissionState(int code) {
        this.code = code;
    }

    /**
     * Returns the status for the given code, TRANSMISSION_READY if none matches.
     *
     * @param code  code of the status.
     * @return TransmissionState.
     */
    public static TransmissionState fromCode(int code) {
        // Unknown codes, e.g. 5, map to TRANSMISSION_READY, so they cannot be told apart from a
        // real code 0.
        TransmissionState status = TRANSMISSION_READY;
        for (TransmissionState state : TransmissionState.values()) {
            if (state.code == code) {
                status = state;
                break;
            }
        }
        return status;
    }

}
