/*
 * Click handler for the greeting guide's next button that runs whatever action the guide's current
 * step holds, passing the guide itself.
 */
package com.linecorp.lineat.android.tips;

import android.view.View;

final class NextStepClickListener implements View.OnClickListener {

    final GreetingMessageGuide guide;

    @Override
    public final void onClick(View v) {
        guide.getStep().getAction().invoke(guide);
    }

    NextStepClickListener(GreetingMessageGuide guide) {
        this.guide = guide;
    }
}
