/*
 * Callback PublicHomeCoverInfoView invokes when a click on its cover is reported.
 */
package jp.quatenex.myhome.android.activity.publichome.view;

public interface OnCoverClickListener
{
    public void onCoverClicked();

}
