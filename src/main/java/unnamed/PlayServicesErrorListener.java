/*
 * Click handler that starts the Google Play services error resolution intent for the error code
 * given at construction, using the stored context.
 */
package unnamed;

import android.content.Context;
import android.view.View;

final class PlayServicesErrorListener implements View.OnClickListener {
    
    final Context context;
    final int errorCode;
    
    PlayServicesErrorListener(Context context, int errorCode) {
        this.context = context;
        this.errorCode = errorCode;
    }
    
    @Override
    public final void onClick(View v) {
        context.startActivity(com.google.android.gms.common.GooglePlayServicesUtil.getErrorResolutionIntent(errorCode));
    }
}
