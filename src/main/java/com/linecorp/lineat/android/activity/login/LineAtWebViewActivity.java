/*
 * Web page viewer. onCreate reads a title resource id and a URI from an intent built by
 * createIntent or createLocalizedIntent, then loads the URI into the WebView with JavaScript and
 * zoom controls enabled and the two client objects attached. Back moves through the page history
 * before closing, and pausing finishes the activity, so each visit starts from a fresh page.
 */
package com.linecorp.lineat.android.activity.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.linecorp.lineat.android.R;
import com.linecorp.lineat.android.activity.AbstractLineAtBaseActivity;

import jp.quatenex.line.android.common.view.header.Header;

public class LineAtWebViewActivity extends AbstractLineAtBaseActivity
{
	WebView webView;
	ProgressBar progressBar;
	private WebViewClient webViewClient;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(2130903547);
		
		int titleStringId = this.getIntent().getIntExtra("title_string_id", -1);
		Header header = (Header) this.findViewById(R.id.divHeader);
		// -1 is both the getIntExtra default and a value a caller may pass; either gives an empty
		// title.
		if(titleStringId == -1)
		{
			header.setTitle("");
		}
		else
		{
			header.setTitle(getString(titleStringId));
		}
		
		progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
		
		Uri defaultUri = this.getIntent().getData();
		webViewClient = new SslErrorWebViewClient(this);
		ProgressChromeClient chromeClient = new ProgressChromeClient(this);
		webView = (WebView) this.findViewById(R.id.webView);
		if(webView != null)
		{
			webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.setWebViewClient(webViewClient);
			webView.setWebChromeClient(chromeClient);
			webView.loadUrl(defaultUri.toString());
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Finishing on pause means that leaving the screen, even briefly, discards the page.
		this.finish();
	}
	
	@Override
	public void onBackPressed()
	{
		if (webView != null)
		{
			// The current load is stopped first, so a pending page does not keep loading after
			// back is pressed.
			webView.stopLoading();

			if (webView.canGoBack())
			{
				webView.goBack();
				return;
			}
		}
	
		super.onBackPressed();
	}
	
	/**
	 * A null uri is rejected here, since onCreate calls toString on the intent data.
	 */
	static Intent createIntent(Context context, Uri uri, int titleStringId)
	{
		if (uri == null)
		{
			throw new IllegalArgumentException("uri is null");
		}
		Intent intent = new Intent(context, LineAtWebViewActivity.class);
		intent.setData(uri);
		intent.putExtra("title_string_id", titleStringId);
		
		return intent;
	}
	
	public static Intent createLocalizedIntent(Context context, Uri uri, 
			String lang, String country, int titleStringId)
	{
		if (uri == null)
		{
			throw new IllegalArgumentException("uri is null");
		}
		
		// If either locale part is empty, neither parameter is appended and the uri is used
		// unchanged.
		if (TextUtils.isEmpty(lang) || TextUtils.isEmpty(country))
		{
			return createIntent(context, uri, titleStringId);
		}
		
		// Example: a uri /terms with lang ja and country JP becomes /terms?lang=ja&country=JP.
		return createIntent(context, uri.buildUpon()
				.appendQueryParameter("lang", lang)
				.appendQueryParameter("country", country)
				.build(), titleStringId);
	}
}
