package unnamed;

import jp.quatenex.line.android.R;

public enum SpammerReason {
    HARASSMENT(R.string.report_spammer_reason_harassment),
    GENDER_HARASSMENT(R.string.report_spammer_reason_gender_harassment),
    ADVERTISING(R.string.report_spammer_reason_advertising),
    OTHER(R.string.report_spammer_reason_other);

    public final int labelResId;

    SpammerReason(int labelResId) {
        this.labelResId = labelResId;
    }
}
