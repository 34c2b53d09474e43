package jp.quatenex.line.android.activity.channel;

/**
 * The channel browser of this app; LineAtChannelConfig names it to the channel code.
 */
public class LineAtChannelBrowserActivity extends ChannelBrowserActivity {
}
