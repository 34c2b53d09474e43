/*
 * Callback that receives each new status number whenever NPushSocketChannel reports one.
 */
package jp.quatenex.android.npush.network;

public interface NPushSocketChannel$NetworkStatusChanged {
	public void onNetworkStatusChanged(int status);
}
