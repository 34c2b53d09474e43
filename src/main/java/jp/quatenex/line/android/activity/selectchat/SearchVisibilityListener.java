/*
 * Callbacks fired by SearchListBase.setCancelVisible when its cancel button is shown or hidden.
 */
package jp.quatenex.line.android.activity.selectchat;

public interface SearchVisibilityListener
{

    public abstract void onSearchHidden();

    public abstract void onSearchShown();
}
