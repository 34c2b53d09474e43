/*
 * Runnable that decodes a fixed drawable resource with the given Context and stores the result in
 * the owning BitmapHolder's bitmap field.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;

final class BitmapDecodeTask
    implements Runnable
{

	final Context context;
    final BitmapHolder owner;

    BitmapDecodeTask(BitmapHolder _ctx,Context _cb)
    {
    	owner=_ctx;
        context = _cb;
    }

   

	@Override
    public final void run()
    {
		owner.bitmap = BitmapFactory.decodeResource(context.getResources(), 0x7f020498);
    }
}
