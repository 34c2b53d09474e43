/*
 * Runs a three-step greeting guide over an overlay. start shows the overlay, wires the next and
 * skip buttons and enters STEP1. Each next click runs the current GuideStep's action: for STEP1
 * and STEP2 that calls advance, and for FINAL it hides the overlay. Every step change goes through
 * applyStep, which stores the step, loads its description and button text from resources, and
 * hides the skip button only on FINAL. The skip button opens a confirm dialog whose true result
 * hides the overlay.
 */
package com.linecorp.lineat.android.tips;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.linecorp.lineat.android.R;
import com.linecorp.lineat.android.activity.tutorial.popup.TutorialConfirmDialog;
import com.linecorp.lineat.android.activity.tutorial.popup.TutorialConfirmDialogBuilder;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class GreetingMessageGuide {

    @Bind(R.id.guides_overlay)
    public RelativeLayout guidesOverlay;

    @Bind(R.id.guide3_description)
    public TextView description;

    @Bind(R.id.btn_next)
    public Button btnNext;

    @Bind(R.id.btn_skip)
    public Button btnSkip;

    /**
     * Holds FINAL until start sets STEP1, so advance called before start does nothing.
     */
    private GuideStep step = GuideStep.FINAL;

    public GreetingMessageGuide(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    /**
     * Builds and shows the skip confirmation dialog; GreetingSkipClickListener calls it with its
     * guide. Every text is read through the skip button's context, so btnSkip must be bound.
     */
    public static final void showSkipDialog(GreetingMessageGuide guide) {
        TutorialConfirmDialogBuilder builder = new TutorialConfirmDialogBuilder();

        builder.setTitle("");

        Button btnSkip = guide.btnSkip;
        if (btnSkip == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnSkip");
        }

        // The description string goes through a not-null check that throws if getString returned
        // null, while the two button texts below fall back to an empty string instead.
        String descriptionText = btnSkip.getContext().getString(2131166091);
        Intrinsics.checkExpressionValueIsNotNull(descriptionText,
                "btnSkip.context.getStrin…reply_common_popup_title)");

        builder.setDescription(descriptionText);

        btnSkip = guide.btnSkip;
        if (btnSkip == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnSkip");
        }

        String okText = btnSkip.getContext().getString(2131166092);

        if (okText == null) {
            okText = "";
        }

        builder.setConfirmButtonText(okText);

        btnSkip = guide.btnSkip;
        if (btnSkip == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnSkip");
        }

        String cancelText = btnSkip.getContext().getString(2131166090);

        if (cancelText == null) {
            cancelText = "";
        }

        builder.setCancelButtonText(cancelText);

        builder.enableCancelButton();

        TutorialConfirmDialog confirmDialog = builder.build();
        // GreetingDismissCallback receives the dialog's Boolean result and hides the overlay only
        // on true.
        confirmDialog.setOnResultListener((Function1) (new GreetingDismissCallback(guide)));

        btnSkip = guide.btnSkip;
        if (btnSkip == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnSkip");
        }

        Object context = btnSkip.getContext();

        // The dialog is shown only when the button's context is an Activity; for any other context
        // the method builds the dialog and returns without showing it.
        if (!(context instanceof Activity)) {
            context = null;
        }

        Activity activity = (Activity) context;
        if (activity != null) {
            confirmDialog.show(activity.getFragmentManager(), "GreetingMessage");
        }
    }

    /**
     * Null-checked accessor that GreetingDismissCallback and HideOverlayAction use to hide the
     * overlay.
     */
    public final RelativeLayout getGuidesOverlay() {
        RelativeLayout overlay = this.guidesOverlay;
        if (overlay == null) {
            Intrinsics.throwUninitializedPropertyAccessException("guidesOverlay");
        }

        return overlay;
    }

    public final GuideStep getStep() {
        return this.step;
    }

    /**
     * Call once the views are bound; it resets the guide to STEP1 even if it had moved further,
     * because applyStep overwrites the step.
     */
    public final void start() {
        RelativeLayout overlay = this.guidesOverlay;
        if (overlay == null) {
            Intrinsics.throwUninitializedPropertyAccessException("guidesOverlay");
        }

        overlay.setVisibility(View.VISIBLE);

        Button btn = this.btnNext;
        if (btn == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnNext");
        }

        // The listener reads the step at click time, so a single listener serves all three steps.
        btn.setOnClickListener(new NextStepClickListener(this));

        btn = this.btnSkip;
        if (btn == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnSkip");
        }

        btn.setOnClickListener(new GreetingSkipClickListener(this));

        applyStep(GuideStep.STEP1);
    }

    /**
     * Moves STEP1 to STEP2 and STEP2 to FINAL, and does nothing on FINAL. Example: starting from
     * STEP1, two calls reach FINAL and a third leaves the step unchanged.
     */
    public final void advance() {
        switch (this.step) {
            case STEP1:
                applyStep(GuideStep.STEP2);
                break;
            case STEP2:
                applyStep(GuideStep.FINAL);
                break;
            default:
                break;
        }

    }

    /**
     * The step is stored first because the resource lookups below read this.step rather than the
     * argument.
     */
    private final void applyStep(GuideStep nextStep) {
        this.step = nextStep;

        TextView textView = this.description;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("description");
        }

        TextView textContextView = this.description;
        if (textContextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("description");
        }

        // getText keeps any styling in the string resource, unlike getString.
        CharSequence text = textContextView.getContext().getText(this.step.getDescriptionRes());
        textView.setText(text);

        Button button = this.btnNext;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnNext");
        }

        Button buttonContextView = this.btnNext;
        if (buttonContextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnNext");
        }

        text = buttonContextView.getContext().getText(this.step.getButtonTextRes());
        button.setText(text);

        // Skip is offered only on STEP1 and STEP2; on FINAL the skip button is removed and the
        // next button shows FINAL's own button text.
        if (Intrinsics.areEqual(nextStep, GuideStep.FINAL)) {
            button = this.btnSkip;
            if (button == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnSkip");
            }

            button.setVisibility(View.GONE);
        } else {
            button = this.btnSkip;
            if (button == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnSkip");
            }

            button.setVisibility(View.VISIBLE);
        }

    }
}
