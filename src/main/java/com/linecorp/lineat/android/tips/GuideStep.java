/*
 * Lists the greeting guide's steps in order. Each constant carries a description string resource,
 * a button text resource and the action run when next is pressed in that step. STEP1 and STEP2
 * share a button text resource and advance the guide, while FINAL hides the overlay.
 */
package com.linecorp.lineat.android.tips;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public enum GuideStep {

    STEP1(2131166077,
            2131166073,
            AdvanceFromStep1Action.INSTANCE),

    STEP2(2131166075,
            2131166073,
            AdvanceFromStep2Action.INSTANCE),

    FINAL(2131166076,
            2131166072,
            HideOverlayAction.INSTANCE);


    private final int descriptionRes;
    private final int buttonTextRes;
    private final Function1<GreetingMessageGuide, Unit> action;

    GuideStep(int descriptionRes, int buttonTextRes, Function1<? super GreetingMessageGuide, Unit> action) {
        this.descriptionRes = descriptionRes;
        this.buttonTextRes = buttonTextRes;
        // The cast drops the wildcard so that getAction can return the narrower function type.
        this.action = (Function1) action;
    }

    public final int getDescriptionRes() {
        return this.descriptionRes;
    }

    public final int getButtonTextRes() {
        return this.buttonTextRes;
    }

    public final Function1<GreetingMessageGuide, Unit> getAction() {
        return this.action;
    }

}
