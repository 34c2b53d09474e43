/*
 * Four display states, each matching one view that showState makes visible.
 */
package jp.quatenex.myhome.android.activity.privacygroup;

public enum ListViewState
{
    LOADING,
    CONTENT,
    EMPTY,
    ERROR;
}
