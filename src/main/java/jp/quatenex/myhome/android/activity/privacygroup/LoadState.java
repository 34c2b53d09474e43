/*
 * Three load states: loading, content or error, with no empty state.
 */
package jp.quatenex.myhome.android.activity.privacygroup;

public enum LoadState
{
    LOADING,
    CONTENT,
    ERROR;
}
