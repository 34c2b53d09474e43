/*
 * Shows one tutorial page, filling its views from an InAppTutorialPageInfo stored in the arguments
 * bundle under "inapp_tutorial_page_info", and wiring its two buttons to the page's action through
 * click listeners. Whether a page is done is a boolean in the settings store under the page's
 * completion key. onCreateView reads that flag to restore the registered look, and complete() sets
 * it. complete() relies on the views that onCreateView binds, so it must only run after the view
 * exists.
 */
package com.linecorp.lineat.android.activity.tutorial

import android.graphics.Paint
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import butterknife.Bind
import butterknife.ButterKnife
import com.linecorp.lineat.android.R
import com.linecorp.lineat.android.view.ExpandableContentView
import unnamed.AppContext
import unnamed.SettingKey
import unnamed.SettingsStore
import io.reactivex.Completable

class InAppTutorialFragment : Fragment() {

    companion object

    /**
     * Settings store holding each page's completion flag, taken from AppContext once when the
     * fragment is constructed.
     */
    private val completionChecker: SettingsStore

    @Bind(R.id.inapp_tutorial_view_main_title)
    internal lateinit var titleView: TextView

    @Bind(R.id.inapp_tutorial_view_main_icon)
    internal lateinit var mainIconView: ImageView

    @Bind(R.id.inapp_tutorial_view_main_description)
    internal lateinit var description: TextView

    @Bind(R.id.inapp_tutorial_view_main_case_study)
    internal lateinit var caseStudy: ExpandableContentView

    @Bind(R.id.inapp_tutorial_view_main_overview)
    internal lateinit var overview: ExpandableContentView

    @Bind(R.id.inapp_tutorial_view_main_example)
    internal lateinit var example: TextView

    @Bind(R.id.inapp_tutorial_view_dont_register)
    internal lateinit var dontRegister: TextView

    @Bind(R.id.inapp_tutorial_view_main_register)
    internal lateinit var registerButton: Button

    init {
        this.completionChecker = AppContext.getSettings()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.inapp_tutorial_fragment, container, false)
        ButterKnife.bind(this, view)
        // ORs the underline flag into the existing paint flags, so other text attributes are kept.
        dontRegister.paintFlags = dontRegister.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // Without arguments the views keep their layout defaults and no click listeners are set.
        arguments?.let {
            it.containsKey("inapp_tutorial_page_info")
            // The cast assumes the bundle holds an InAppTutorialPageInfo under this key.
            // pageCompletionKey reads the same key again.
            val pageInfo = it.getSerializable("inapp_tutorial_page_info")
                    as InAppTutorialPageInfo
            // Inside with, this is the page info, which is why the listeners get
            // this@InAppTutorialFragment as their fragment.
            with(pageInfo) {
                titleView.text = resources.getString(titleResId)
                mainIconView.setImageResource(iconResId)
                overview.setTitle(resources.getString(descriptionTitleResId))
                description.text = resources.getString(descriptionResId)
                caseStudy.setTitle(resources.getString(caseStudyTitleResId))
                example.text = resources.getString(exampleResId)
                dontRegister.text = resources.getString(dontRegisterTextResId)
                dontRegister.setOnClickListener(DontRegisterClickListener(this@InAppTutorialFragment, this))
                registerButton.text = resources.getString(registerButtonTextResId)
                registerButton.setOnClickListener(RegisterClickListener(this@InAppTutorialFragment, this))
            }
            // Restores the registered state when the settings already mark this page complete, for
            // instance when the fragment's view is created again.
            val checkId = pageCompletionKey()
            if (checkId != null && completionChecker.getBoolean(checkId)) {
                showRegistered()
            }
        }
        return view
    }

    /**
     * Switches the page to its registered look at once, then returns a Completable that calls the
     * store task's await when subscribed. It returns null when there is no completion key or
     * setTrueAsync gives no task, so callers must handle null.
     */
    fun complete(): Completable? {
        showRegistered()
        val checkId = pageCompletionKey()
        val task = if (checkId != null) completionChecker.setTrueAsync(checkId) else null
        return if (task != null) Completable.fromCallable(task::await) else null
    }

    /**
     * Relabels and disables the register button and hides the link. INVISIBLE keeps the link's
     * layout space, unlike GONE.
     */
    private fun showRegistered() {
        registerButton.text = resources.getString(R.string.line_at_app_auth_registered)
        registerButton.isEnabled = false
        dontRegister.visibility = View.INVISIBLE
    }

    /**
     * Rereads the page info from the arguments on every call instead of caching it. It yields null
     * when there are no arguments or no page info.
     */
    private fun pageCompletionKey(): SettingKey? {
        val pageInfo = arguments?.getSerializable("inapp_tutorial_page_info") as InAppTutorialPageInfo?
        return pageInfo?.completionKey
    }
}
