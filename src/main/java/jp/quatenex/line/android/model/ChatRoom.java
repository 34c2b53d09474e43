package jp.quatenex.line.android.model;

public enum ChatRoom {
    OTHER,
    DoCoMo,
    AU,
    SoftBank,
    AU_SMARTPASS,
    DoCoMo_RakuRaku;

    /** Picks the carrier from the SIM operator code (MCC+MNC), then from the brand or SIM name. */
    public static ChatRoom fromCarrier(String brand, String simOperatorName, String simOperator) {
        if ("44010".equals(simOperator)) {
            return DoCoMo;
        }
        if ("44020".equals(simOperator)) {
            return SoftBank;
        }
        if (simOperator != null && (simOperator.startsWith("4405") || simOperator.startsWith("4407"))) {
            return AU;
        }
        String name = ((brand == null ? "" : brand) + " " + (simOperatorName == null ? "" : simOperatorName)).toLowerCase();
        if (name.contains("docomo")) {
            return DoCoMo;
        }
        if (name.contains("softbank")) {
            return SoftBank;
        }
        if (name.contains("kddi")) {
            return AU;
        }
        return OTHER;
    }
}
