/*
 * Settings screen that shows a help page in a WebView with JavaScript and zoom enabled. The page
 * URL is the activity intent's data, and the header title is an optional string resource id, both
 * put there by createIntent. HelpWebViewClient and HelpWebChromeClient get this fragment and drive
 * its progressBar. A back press first steps back through the WebView history before the activity's
 * normal back handling. createIntent opens this screen only for https URLs and sends any other
 * scheme to an external VIEW intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.activity.setting.SettingsBaseFragmentActivity;
import jp.quatenex.line.android.common.view.header.Header;

public final class HelpWebFragment extends BaseSettingsFragment
{
    Context context;
    SettingsBaseFragmentActivity activity;
    View rootView;

    private WebViewClient webViewClient;
    /**
     * Package-visible so both clients can reach it; it is assigned before the clients are attached
     * and loading starts.
     */
    ProgressBar progressBar;
    WebView webView;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        super.onCreateView(layoutInflater, viewGroup, bundle);

        context = getActivity();
        activity = (SettingsBaseFragmentActivity) getActivity();
        rootView = layoutInflater.inflate(R.layout.settings_helpwebfragment, viewGroup, false);
        // -1 means no title id was passed, which leaves the header title empty.
        final int titleStringId = activity.getIntent().getIntExtra("title_string_id", -1);
        final Header header = (Header)rootView.findViewById(R.id.settings_header);

        if (titleStringId == -1)
        {
            header.setTitle("");
        }
        else
        {
            header.setTitle(getString(titleStringId));
        }

        progressBar = (ProgressBar)rootView.findViewById(R.id.settings_helpwebfragment_progressbar);
        // The screen needs this data, since it is dereferenced for loadUrl below; createIntent
        // always sets it on the intents that open this screen.
        Uri uri = activity.getIntent().getData();
        webView = (WebView)rootView.findViewById(R.id.settings_helpwebfragment_url);
        webView.setScrollBarStyle(0);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // The client is attached before loadUrl, so the first page already gets progress handling
        // and URL routing.
        webViewClient = new HelpWebViewClient(this);
        webView.setWebViewClient(webViewClient);

        final HelpWebChromeClient chromeClient = new HelpWebChromeClient(this);
        webView.setWebChromeClient(chromeClient);
        webView.loadUrl(uri.toString());
        return rootView;
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        final Uri uri = getActivity().getIntent().getData();
        // A screen view is recorded only for the default help page, and again each time the
        // fragment resumes.
        if (uri != null && uri.toString().equals("https://help.example/app/android/sp"))
        {
            AppContext.getTracker().trackScreen("Manage_Settings_Help");
        }
    }

    @Override
    public final void onStart()
    {
        super.onStart();
    }

    @Override
    public final boolean isBackEnabled()
    {
        // Any load in progress is stopped first. With history the WebView goes back and false is
        // returned, so the back press is used up there; only with no history does the base class
        // decide.
        webView.stopLoading();
        boolean flag;
        if (webView.canGoBack())
        {
            webView.goBack();
            flag = false;
        }
        else
        {
            flag = super.isBackEnabled();
        }
        return flag;
    }

    /**
     * Appends lang and country query parameters only when both are non-empty, for example lang=ja
     * and country=JP; otherwise the URI passes through unchanged, and a null uri throws.
     */
    public final static Intent createLocalizedIntent(Context context, Uri uri, String lang, String country, int i)
    {
        if (uri == null)
        {
            throw new IllegalArgumentException("uri is null");
        }
        Intent intent;
        if (!TextUtils.isEmpty(lang) && !TextUtils.isEmpty(country))
        {
            uri = uri.buildUpon().appendQueryParameter("lang", lang).appendQueryParameter("country", country).build();
            intent =createIntent(context, uri, i);
        }
        else
        {
            intent = createIntent(context, uri, i);
        }
        return intent;
    }

    public final static Intent createIntent(Context context, Uri uri, int i)
    {
        if (uri == null)
        {
            throw new IllegalArgumentException("uri is null");
        }

        Intent intent;
        // Only https URIs open this screen and carry the title id; any other scheme gets a plain
        // VIEW intent and the title id is dropped.
        if ("https".equalsIgnoreCase(uri.getScheme()))
        {
            intent = new Intent(context, SettingsBaseFragmentActivity.class).putExtra("extra_id", 19);
            intent.setData(uri);
            intent.putExtra("title_string_id", i);
        }
        else
        {
            intent = new Intent("android.intent.action.VIEW", uri);
        }
        return intent;
    }

    /**
     * Opens the default help page under the help title.
     */
    public final static Intent createHelpIntent(Context context)
    {
        return createIntent(context, Uri.parse("https://help.example/app/android/sp"), R.string.help);
    }     
}
