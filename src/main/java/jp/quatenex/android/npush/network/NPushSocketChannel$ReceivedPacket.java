/*
 * Callback that receives each JSON packet NPushSocketChannel decodes from the server stream.
 */
package jp.quatenex.android.npush.network;

import org.json.JSONObject;

public interface NPushSocketChannel$ReceivedPacket {
	public void onReceivedPacket(JSONObject packet);
}
