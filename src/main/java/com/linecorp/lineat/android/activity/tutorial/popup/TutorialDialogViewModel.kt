/*
 * Builds the tutorial popup dialog from a Bundle. It inflates the layout, has ButterKnife fill the
 * view fields, copies the bundle's texts and cancel-button flag onto those views, and wraps the
 * content in a full-width Dialog. The confirm and cancel listeners each receive this model. A
 * one-way dismissed flag is written by markDismissed and read by isDismissed.
 */
package com.linecorp.lineat.android.activity.tutorial.popup

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.TextView
import butterknife.Bind
import butterknife.ButterKnife
import com.linecorp.lineat.android.R

class TutorialDialogViewModel(inflater: LayoutInflater, bundle: Bundle) {

    @Bind(R.id.tutorial_dialog_title) @JvmField var titleView: TextView? = null
    @Bind(R.id.tutorial_dialog_description) @JvmField var descriptionView: TextView? = null
    @Bind(R.id.tutorial_dialog_cancel_button) @JvmField var cancelButton: Button? = null
    @Bind(R.id.tutorial_dialog_confirm_button) @JvmField var confirmButton: Button? = null
    @Bind(R.id.tutorial_dialog_title_underline) @JvmField var titleUnderlineView: View? = null

    private var showCancelButton: Boolean = false
    private var dismissed: Boolean = false

    val dialog: Dialog

    init {
        val content: View = inflater.inflate(R.layout.dialog_tutorial, null)
        // This fills the @Bind fields. Every `!!` below depends on it, so it must run before any
        // field is read.
        ButterKnife.bind(this, content)

        // Each key must hold a value of the cast type. A missing key or another type makes the
        // cast throw, so all five keys must be present.
        titleView!!.text = bundle[TITLE] as String
        descriptionView!!.text = bundle[DESCRIPTION] as String
        confirmButton!!.text = bundle[CONFIRM_BUTTON_TEXT] as String
        cancelButton!!.text = bundle[CANCEL_BUTTON_TEXT] as String
        showCancelButton = bundle[SHOW_CANCEL_BUTTON] as Boolean

        // The cancel button's visibility is only ever set to visible here. When the flag is false,
        // whatever the layout declares stays in effect.
        if (showCancelButton) {
            cancelButton!!.visibility = View.VISIBLE
        }

        val title = titleView!!.text
        // When the title is empty, the title and its underline are hidden. The description then
        // gets a minimum height from the title-margin dimension.
        if (title == null || title.isEmpty()) {
            titleView!!.visibility = View.GONE
            titleUnderlineView!!.visibility = View.GONE
            descriptionView!!.minHeight = inflater.context.resources.getDimension(R.dimen.tutorial_dialog_title_margin).toInt()
        }

        val dialog = Dialog(inflater.context, R.style.Tutorial_Dialog)
        dialog.setContentView(content)
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false)
        // The window is stretched to full width, with its height following the content.
        dialog.window!!.setLayout(MATCH_PARENT, WRAP_CONTENT)
        this.dialog = dialog
        confirmButton!!.setOnClickListener(TutorialDialogConfirmListener(this))
        cancelButton!!.setOnClickListener(TutorialDialogCancelListener(this))
    }

    fun isDismissed(): Boolean {
        return dismissed
    }

    /**
     * Nothing resets this flag, so once set it stays true for the life of this model.
     */
    fun markDismissed() {
        dismissed = true
    }

    companion object {

        const val TITLE = "title"
        const val DESCRIPTION = "description"
        const val CANCEL_BUTTON_TEXT = "cancel_button_text"
        const val CONFIRM_BUTTON_TEXT = "confirm_button_text"
        const val SHOW_CANCEL_BUTTON = "show_cancel_button"
    }
}
