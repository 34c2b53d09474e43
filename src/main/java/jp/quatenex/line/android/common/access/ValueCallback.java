package jp.quatenex.line.android.common.access;

/**
 * Callback interface receiving result values.
 */
public interface ValueCallback {

    /** Receives a string result. */
    void onStringResult(String value);

    /** Receives a boolean result. */
    void onBooleanResult(boolean value);
    
    /** Receives a table of string values. */
    void onTableResult(String[][] table);

}
