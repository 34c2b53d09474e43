/*
 * Declares an empty public interface with no methods to implement.
 */
package jp.quatenex.myhome.android.activity.privacygroup;

public interface PrivacyGroupCallback {
}
