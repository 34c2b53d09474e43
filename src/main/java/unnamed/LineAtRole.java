package unnamed;

import com.linecorp.lineat.android.R;

import jp.quatenex.line.android.common.ApplicationHolder;

/** The signed-in user's role in an account; the account table records only whether it is the owner. */
public enum LineAtRole {
    OWNER,
    UNKNOWN;

    public CharSequence getLabel() {
        return this == OWNER ? ApplicationHolder.getApplication().getString(R.string.at_account_item_owner) : "";
    }
}
