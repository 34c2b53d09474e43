/*
 * Callback PublicHomeCoverInfoView invokes after every layout pass it performs.
 */
package jp.quatenex.myhome.android.activity.publichome.view;

public interface OnLayoutListener
{
    public void onLayoutDone();

}
