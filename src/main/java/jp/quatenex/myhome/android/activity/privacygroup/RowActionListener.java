/*
 * Row callbacks by position: onRowPressed on touch down, onRowClicked on click.
 */
package jp.quatenex.myhome.android.activity.privacygroup;

public interface RowActionListener
{
    public abstract void onRowPressed(int pos);

    public abstract void onRowClicked(int pos);
}
