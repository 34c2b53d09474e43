/*
 * Stateless one-argument function that casts its argument to a GreetingMessageGuide, calls advance
 * on it, and returns Unit.
 */
package com.linecorp.lineat.android.tips;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class AdvanceFromStep2Action extends Lambda implements Function1 {

    /**
     * Shared singleton that GuideStep.STEP2 holds as its action; advance then moves the guide from
     * STEP2 to FINAL.
     */
    public static final AdvanceFromStep2Action INSTANCE = new AdvanceFromStep2Action();

    AdvanceFromStep2Action() {
        super(1);
    }

    @Override
    public final Object invoke(Object guide) {
        ((GreetingMessageGuide) guide).advance();
        return Unit.INSTANCE;
    }
}
