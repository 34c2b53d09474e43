/*
 * Forwards a tap on a page's "don't register" link to that page's action, passing the fragment's
 * host, which must be a LineAtNewInAppTutorialActivity.
 */
package com.linecorp.lineat.android.activity.tutorial

import android.view.View

class DontRegisterClickListener(
        private val fragment: InAppTutorialFragment,
        private val pageInfo: InAppTutorialPageInfo) : View.OnClickListener {

    override fun onClick(view: View) {
        val eventHandler = pageInfo.action
        val activity = fragment.activity as LineAtNewInAppTutorialActivity
        eventHandler.onDontRegister(activity)
    }
}
