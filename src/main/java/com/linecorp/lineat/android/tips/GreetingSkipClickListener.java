/*
 * Click handler for the greeting guide's skip button that opens the skip confirmation dialog for
 * the guide it was created with.
 */
package com.linecorp.lineat.android.tips;

import android.view.View;

final class GreetingSkipClickListener implements View.OnClickListener {

    final GreetingMessageGuide guide;

    @Override
    public final void onClick(View v) {
        GreetingMessageGuide.showSkipDialog(this.guide);
    }

    GreetingSkipClickListener(GreetingMessageGuide guide) {
        this.guide = guide;
    }
}
