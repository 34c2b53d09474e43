/*
 * Shows the picker's message object as the tone row summary, converted with String.valueOf; a null
 * message or object leaves the summary unchanged.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class ToneSelectionHandler extends Handler
{
	final ToneClickListener parent;
	ToneSelectionHandler(ToneClickListener parent)
	{
		this.parent = parent;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		if (msg == null || msg.obj == null)
		{
			return;
		}
		else
		{
			parent.fragment.toneButton.setSummary(String.valueOf(msg.obj));
		}
	}
}
