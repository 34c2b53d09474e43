/*
 * Shows a one-screen broadcast guide over a bound overlay. The constructor binds the overlay and
 * OK button from a root view through ButterKnife, and showOverlay makes the overlay visible and
 * wires the button to hide it again. Each field read is null-checked and throws an
 * uninitialized-property exception if the field is unset.
 */
package com.linecorp.lineat.android.tips;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.linecorp.lineat.android.R;

import kotlin.jvm.internal.Intrinsics;

public final class BroadcastMessageGuide {

    @Bind(R.id.guides_overlay)
    public RelativeLayout guidesOverlay;

    @Bind(R.id.btn_ok)
    public Button btnOk;

    public BroadcastMessageGuide(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    public final void showOverlay() {
        RelativeLayout guidesOverlay = this.guidesOverlay;
        if (guidesOverlay == null) {
            Intrinsics.throwUninitializedPropertyAccessException("guidesOverlay");
        }
        guidesOverlay.setVisibility(View.VISIBLE);
        Button button = this.btnOk;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnOk");
        }
        // A new listener is set on each call, replacing any earlier one on the button.
        button.setOnClickListener(new BroadcastGuideDismissListener(this));
    }
}
