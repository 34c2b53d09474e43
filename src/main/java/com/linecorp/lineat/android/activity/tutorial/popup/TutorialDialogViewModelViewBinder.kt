/*
 * Connects the ButterKnife @Bind fields of TutorialDialogViewModel to views. bind looks up each of
 * the five required IDs in the source view and assigns the result to the matching field. unbind
 * sets those same fields back to null.
 */
package com.linecorp.lineat.android.activity.tutorial.popup

import android.widget.Button
import android.widget.TextView
import butterknife.ButterKnife.Finder
import butterknife.ButterKnife.ViewBinder
import com.linecorp.lineat.android.R

// ButterKnife finds this binder by the "$$ViewBinder" suffix on the bound class's name.
open class `TutorialDialogViewModel$$ViewBinder`<T : TutorialDialogViewModel> : ViewBinder<T> {

    /**
     * ButterKnife's findRequiredView fails when the ID is absent, and castView fails on a type
     * mismatch. The quoted field description identifies the field in those errors.
     */
    override fun bind(finder: Finder, model: T, source: Any) {
        model.titleView = finder.castView(finder.findRequiredView(source, R.id.tutorial_dialog_title, "field 'titleView'"), R.id.tutorial_dialog_title, "field 'titleView'") as TextView
        model.descriptionView = finder.castView(finder.findRequiredView(source, R.id.tutorial_dialog_description, "field 'descriptionView'"), R.id.tutorial_dialog_description, "field 'descriptionView'") as TextView
        model.cancelButton = finder.castView(finder.findRequiredView(source, R.id.tutorial_dialog_cancel_button, "field 'cancelButton'"), R.id.tutorial_dialog_cancel_button, "field 'cancelButton'") as Button
        model.confirmButton = finder.castView(finder.findRequiredView(source, R.id.tutorial_dialog_confirm_button, "field 'confirmButton'"), R.id.tutorial_dialog_confirm_button, "field 'confirmButton'") as Button
        // The underline is declared as a plain View, so it needs no cast.
        model.titleUnderlineView = finder.findRequiredView(source, R.id.tutorial_dialog_title_underline, "field 'titleUnderlineView'")
    }

    /**
     * After this runs, any `!!` access to these fields in TutorialDialogViewModel would throw.
     */
    override fun unbind(model: T) {
        model.titleView = null
        model.descriptionView = null
        model.cancelButton = null
        model.confirmButton = null
        model.titleUnderlineView = null
    }
}
