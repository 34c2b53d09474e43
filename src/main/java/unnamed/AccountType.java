/*
 * Maps account categories to integer codes and back. A static initializer fills a SparseArray
 * keyed by each constant's code when the enum class loads, and fromCode looks codes up in it.
 * fromLegacyType translates LegacyAccountType values into these constants.
 */
package unnamed;

import android.util.SparseArray;

public enum AccountType {
    OFFICIAL(1), RESERVED(2), LINE_AT(3), LINE_AT_OLD(4);
    
    public static final SparseArray<AccountType> BY_CODE;
    public final int code;

    private AccountType(int code) {
        this.code = code;
    }

    static {
        BY_CODE = new SparseArray<AccountType>(AccountType.values().length);
        for (AccountType accountType : values()) {
            BY_CODE.put(accountType.code, accountType);
        }
    }

    /**
     * code값을 이 열거 형으로 변환해 준다.
     */
    public static final AccountType fromCode(int code) {
        // SparseArray.get returns null for a code that no constant carries, such as 0 or 5.
        return BY_CODE.get(code);
    }
    
    public static final AccountType fromLegacyType(LegacyAccountType accountTypeCode) {
        AccountType accountType = null;
        
        // A null argument, or a legacy value with no case below, leaves the result null; LINE_AT_0
        // becomes LINE_AT_OLD.
        if (accountTypeCode != null) {
            switch (accountTypeCode) {
                case LINE_AT_0: {
                    accountType = LINE_AT_OLD;
                    break;
                }
                case LINE_AT: {
                    accountType = LINE_AT;
                    break;
                }
                case OFFICIAL: {
                    accountType = OFFICIAL;
                    break;
                }
                case RESERVED: {
                    accountType = RESERVED;
                    break;
                }
                default:
                    break;
            }
        }
        
        return accountType;
    }
}
