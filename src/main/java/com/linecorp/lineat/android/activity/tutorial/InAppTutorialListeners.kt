package com.linecorp.lineat.android.activity.tutorial

import com.linecorp.lineat.android.R
import com.linecorp.lineat.android.activity.tutorial.popup.TutorialConfirmDialog
import com.linecorp.lineat.android.activity.tutorial.popup.TutorialConfirmDialogBuilder
import io.reactivex.functions.Action
import unnamed.AppContext
import unnamed.StringCallback

/** True once every page's completion flag is set. */
fun isInAppTutorialCompleted(): Boolean =
        InAppTutorialPageInfo.pages().all { AppContext.getSettings().getBoolean(it.completionKey) }

/** The picked cover was uploaded: sets it in the background and tells the user. */
class InAppTutorialHomeCoverListener(private val activity: LineAtNewInAppTutorialActivity) : StringCallback {
    override fun onResult(value: String) {
        activity.runInBackground(value)
        activity.showHomePopup()
    }
}

/** A page's completion is stored: go on to the next incomplete page, or finish. */
class PageCompletedAction(private val activity: LineAtNewInAppTutorialActivity) : Action {
    override fun run() {
        activity.showNextPageOrFinish()
    }
}

/** The finish popup closed: the tips page takes over from the tutorial. */
class FinishPopupCloseListener(private val activity: LineAtNewInAppTutorialActivity) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        activity.showTips()
        activity.finish()
    }
}

/** Builds the "skip this page?" popup shown by a page's don't-register button. */
class ActionPopupFactory(private val activity: LineAtNewInAppTutorialActivity) : () -> TutorialConfirmDialog {
    override fun invoke(): TutorialConfirmDialog {
        val builder = TutorialConfirmDialogBuilder()
        builder.setTitle(activity.getString(R.string.inapp_tutorial_action_popup_title))
        builder.setDescription(activity.getString(R.string.inapp_tutorial_action_popup_desc))
        builder.setConfirmButtonText(activity.getString(R.string.inapp_tutorial_action_popup_confirm))
        builder.setCancelButtonText(activity.getString(R.string.inapp_tutorial_action_popup_cancel))
        builder.enableCancelButton()
        return builder.build()
    }
}
