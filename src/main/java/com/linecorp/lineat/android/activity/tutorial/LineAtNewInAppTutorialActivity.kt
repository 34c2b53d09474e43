/*
 * Hosts the in-app tutorial: a ViewPager of InAppTutorialFragment pages with matching tabs, a
 * header, and confirm popups. Page buttons call back into this activity through each page's
 * action, which may open a popup, the home cover image picker, or a channel settings page.
 * Completing a page goes through completeCurrentPage, which makes the current fragment store its
 * flag and then runs PageCompletedAction. showNextPageOrFinish then jumps to the first unfinished
 * page or shows the finish popup. Opening a channel page sets pendingPageCompletion, so onResume
 * completes the page on return.
 */
package com.linecorp.lineat.android.activity.tutorial

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import butterknife.Bind
import butterknife.ButterKnife
import com.linecorp.lineat.android.R
import com.linecorp.lineat.android.activity.tutorial.popup.TutorialConfirmDialog
import com.linecorp.lineat.android.activity.tutorial.popup.TutorialConfirmDialogBuilder
import com.linecorp.lineat.android.tips.TutorialTips
import com.linecorp.lineat.android.view.LineAtHeader
import jp.quatenex.line.android.activity.channel.token.ChannelTokenLoadingActivity
import jp.quatenex.line.android.common.CommonBaseFragmentActivity
import unnamed.TapAnalyticsEvent
import unnamed.AppContext
import unnamed.AppSchedulers
import unnamed.ImagePickerDialog
import io.reactivex.Completable
import io.reactivex.rxkotlin.subscribeBy

class LineAtNewInAppTutorialActivity : CommonBaseFragmentActivity() {

    companion object {
        /**
         * Static entry point that completes whichever page the pager currently shows.
         */
        @JvmStatic
        fun refreshCurrentPage(activity: LineAtNewInAppTutorialActivity) {
            activity.completeCurrentPage()
        }
    }

    /**
     * Created in onCreate. Picker results reach it only because onActivityResult forwards them.
     */
    private lateinit var homeCoverUploader: ImagePickerDialog

    // Set when a channel page is opened, so the current page is completed on return.
    private var pendingPageCompletion: Boolean = false

    @Bind(2131689496)
    lateinit var header: LineAtHeader

    @Bind(2131691253)
    lateinit var pager: ViewPager

    @Bind(2131691252)
    lateinit var tabs: TabLayout

    /**
     * Runs UpdateHomeCoverAction with the value on the background scheduler without keeping the
     * subscription. Errors go to HomeCoverErrorHandler and completion goes to a no-op.
     */
    internal fun runInBackground(value: String) {
        Completable.create(UpdateHomeCoverAction(value)).subscribeOn(AppSchedulers.background())
                .subscribeBy(HomeCoverErrorHandler.INSTANCE as (Throwable) -> Unit, NoOpAction.INSTANCE as () -> Unit)
    }

    /**
     * The popup's boolean result is handled by ActivityRefreshCallback.
     */
    internal fun showHomePopup() {
        val builder = TutorialConfirmDialogBuilder()
        builder.setTitle(getString(R.string.tutorial_popup_title_home))
        builder.setDescription(getString(R.string.tutorial_popup_desc_home))
        builder.setConfirmButtonText(getString(R.string.confirm))
        val popup = builder.build()
        popup.setOnResultListener(ActivityRefreshCallback(this) as (Boolean) -> Unit)
        popup.show(fragmentManager, "popup")
    }

    /**
     * When isInAppTutorialCompleted() is false it jumps to the first page whose flag is unset.
     * Otherwise it logs the finish event and shows the final popup, whose result goes to
     * FinishPopupCloseListener.
     */
    internal fun showNextPageOrFinish() {
        if (!isInAppTutorialCompleted()) {
            moveToFirstIncompletePage()
        } else {
            AppContext.getTracker().log(TapAnalyticsEvent.NEW_TUTORIAL_FINISHED)
            val builder = TutorialConfirmDialogBuilder()
            builder.setTitle(getString(R.string.tutorial_finish_title))
            builder.setDescription(getString(R.string.tutorial_finish_desc))
            builder.setConfirmButtonText(getString(R.string.tutorial_finish_button))
            val popup = builder.build()
            popup.setOnResultListener(FinishPopupCloseListener(this))
            popup.show(fragmentManager, "popup")
        }
    }

    internal fun showTips() {
        TutorialTips.openTips(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2130903480)
        ButterKnife.bind(this)
        header.setTitle(resources.getString(2131167622))
        for (pageInfo in InAppTutorialPageInfo.pages()) {
            val tab = tabs.newTab().apply {
                text = tabs.resources.getString(pageInfo.tabNameResId)
            }
            tabs.addTab(tab)
        }
        tabs.tabGravity = TabLayout.GRAVITY_FILL
        pager.adapter = InAppTutorialAdapter(supportFragmentManager, resources)
        // Keeps every page's view alive off screen instead of letting the pager destroy it.
        pager.offscreenPageLimit = InAppTutorialPageInfo.pages().size
        tabs.setOnTabSelectedListener(InAppTutorialTabSelectedListener())
        tabs.setupWithViewPager(pager)
        // Opens on the first unfinished page. If all pages are done, the pager stays on page 0.
        moveToFirstIncompletePage()
        val uploader = ImagePickerDialog(this)
        uploader.setResultListener(InAppTutorialHomeCoverListener(this))
        homeCoverUploader = uploader
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared after completing, so one channel visit completes only one page.
        if (pendingPageCompletion) {
            completeCurrentPage()
            pendingPageCompletion = false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result is handed to the image picker, and super is not called here.
        homeCoverUploader.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        AppContext.getTracker().log(TapAnalyticsEvent.NEW_TUTORIAL_BACK)
        super.onBackPressed()
    }

    fun uploadHomeCover() {
        homeCoverUploader.showPickerDialog()
    }

    fun showActionPopup() {
        showPopup(ActionPopupFactory(this))
    }

    /**
     * Builds the popup from the factory and routes its boolean result to ConfirmResultCallback
     * with the two actions, which both default to a no-op.
     */
    internal fun showPopup(
            popupFactory: () -> TutorialConfirmDialog,
            onPositive: () -> Unit = NoOpAction.INSTANCE as () -> Unit,
            onNegative: () -> Unit = NoOpAction.INSTANCE as () -> Unit) {
        val popup = popupFactory()
        popup.setOnResultListener(ConfirmResultCallback(this, onPositive, onNegative) as (Boolean) -> Unit)
        popup.show(fragmentManager, "popup")
    }

    fun openStatusMessageSetting() {
        openChannelPage("/sp/#/profile/statusMessage")
    }

    fun openGreetingMessageSetting() {
        openChannelPage("/sp/#/profile/greetingMessage")
    }

    private fun openChannelPage(path: String) {
        // Set before starting the channel screen so that onResume completes the current page when
        // the user returns.
        pendingPageCompletion = true
        ChannelTokenLoadingActivity.start(this, "YOUR_CHANNEL_ID", path)
    }

    /**
     * Assumes the adapter's current fragment is an InAppTutorialFragment. If complete() returns
     * null, nothing is subscribed and PageCompletedAction does not run. Otherwise it runs on the
     * main thread after the store task finishes.
     */
    internal fun completeCurrentPage() {
        val adapter = pager.adapter as InAppTutorialAdapter
        val fragment = adapter.currentFragment as InAppTutorialFragment
        fragment.complete()?.observeOn(AppSchedulers.mainThread())?.subscribe(PageCompletedAction(this))
    }

    /**
     * Reads every flag fresh from settings. For example, flags [true, false, false] give index 1,
     * so the pager moves to the second page.
     */
    private fun moveToFirstIncompletePage() {
        val preferences = AppContext.getSettings()
        val index = InAppTutorialPageInfo.pages().indexOfFirst {
            !preferences.getBoolean(it.completionKey)
        }
        // -1 means every page is complete, so the current page is left as it is.
        if (index != -1) {
            pager.currentItem = index
        }
    }
}
