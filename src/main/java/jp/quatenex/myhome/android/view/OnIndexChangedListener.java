/*
 * Callback that receives a new index value as an int.
 */
package jp.quatenex.myhome.android.view;

public interface OnIndexChangedListener
{

    public abstract void onIndexChanged(int index);
	

}
