/*
 * Runnable that passes one JSON bar description to the owning client's activity through updateBar;
 * ChannelWebViewClient posts it with runOnUiThread, so the update runs on the UI thread.
 */
package jp.quatenex.line.android.activity.channel.webcomponent;

import org.json.JSONObject;

final class BarUpdateTask
    implements Runnable
{
    final ChannelWebViewClient owner;
    final JSONObject barData;

    BarUpdateTask(ChannelWebViewClient paramChannelWebViewClient, JSONObject paramJSONObject)
    {
        this.owner = paramChannelWebViewClient;
        this.barData = paramJSONObject;
    }

    @Override
    public final void run()
    {
        this.owner.activity.updateBar(this.barData);
    }
}
