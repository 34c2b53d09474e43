/*
 * Click handler that hides the broadcast guide's overlay by setting it GONE;
 * BroadcastMessageGuide.showOverlay attaches it to the OK button.
 */
package com.linecorp.lineat.android.tips;

import android.view.View;
import android.widget.RelativeLayout;

import kotlin.jvm.internal.Intrinsics;

final class BroadcastGuideDismissListener implements View.OnClickListener {

    final BroadcastMessageGuide guide;

    @Override
    public final void onClick(View v) {
        RelativeLayout overlay = this.guide.guidesOverlay;
        // Throws if the overlay field is still null, which is the case after unbind has cleared
        // it.
        if (overlay == null) {
            Intrinsics.throwUninitializedPropertyAccessException("guidesOverlay");
        }

        overlay.setVisibility(View.GONE);
    }

    BroadcastGuideDismissListener(BroadcastMessageGuide guide) {
        this.guide = guide;
    }

}
