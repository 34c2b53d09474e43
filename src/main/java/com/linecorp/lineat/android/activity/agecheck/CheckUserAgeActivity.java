/*
 * Runs the carrier age check as a chain of async requests and web pages, where each result feeds
 * the next step. One carrier type follows an OpenID path: auth URL, age auth URL, verifier page,
 * redirect page, then the age check. The other two follow a token path: request token, verifier
 * page, then the age check. Request codes 1 to 4 route each AuthAgeActivity result back to its
 * step in onActivityResult, and failures go through handleError, whose dialogs either retry the
 * failed step or finish with the callbackId echoed back.
 */
package com.linecorp.lineat.android.activity.agecheck;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import jp.quatenex.line.android.common.view.CommonDialogs;
import jp.quatenex.line.android.model.ChatRoom;
import jp.quatenex.line.android.util.ErrorDialogs;

import unnamed.AgeAuthUrlTask;
import unnamed.AgeVerifier;
import unnamed.AgeType;
import unnamed.CarrierDetector;
import unnamed.CarrierType;
import unnamed.CheckAgeTask;
import unnamed.ClientException;
import unnamed.ServiceErrorCode;
import unnamed.MessageException;
import unnamed.OpenIdAuthUrlTask;
import unnamed.RequestTokenTask;
import unnamed.StringUtils;

public class CheckUserAgeActivity extends RegistrationBaseActivity {

	private static final String TAG = CheckUserAgeActivity.class.getSimpleName();

	/**
	 * The caller's id, echoed back in the result when it is not null.
	 */
	String callbackId;

	/**
	 * The raw URL returned by the step 1 page, sent with the age auth URL request.
	 */
	String oauthToken;

	/**
	 * Set by the token request callback and sent to the age check on the token path.
	 */
	String sessionId;
	/**
	 * Read from agprm on the OpenID path or from oauth_verifier on the token path; reset to null
	 * when it is missing or denied.
	 */
	String verifier;
	/**
	 * The URL returned by the step 3 page, sent to the age check in place of sessionId on the
	 * OpenID path.
	 */
	String openIdRedirectUrl;

	CarrierType carrierType;

	/**
	 * True from startAuthActivity until onActivityResult, and saved so that a recreation waits for
	 * the open page instead of starting over.
	 */
	boolean authStepOpen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only these values survive recreation. callbackId is read from the intent again, and the
		// carrier is detected again below. While a web step is open its result continues the flow,
		// so the flow is not started again.
		if (savedInstanceState != null) {
			sessionId = savedInstanceState.getString("sessionId");
			verifier = savedInstanceState.getString("verifier");
			openIdRedirectUrl = savedInstanceState.getString("openIdRedirectUrl");
			authStepOpen = savedInstanceState.getBoolean("authStepOpen");
		}

		Intent intent = getIntent();
		callbackId = intent.getStringExtra("callbackId");

		ChatRoom carrier = CarrierDetector.detectCarrier().getCarrierType();

		switch (carrier) {
		case AU:
			carrierType = CarrierType.JP_AU;
			if (!authStepOpen)
				requestToken();
			break;
		case SoftBank:
			carrierType = CarrierType.JP_SOFTBANK;
			if (!authStepOpen)
				requestToken();
			break;
		case DoCoMo:
			carrierType = CarrierType.JP_DOCOMO;
			if (!authStepOpen)
				requestAuthUrl(1);
			break;

		default:
			// Any other carrier cannot be checked, so the flow finishes as failed right away.
			finishWithResult(false);
			break;
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		savedInstanceState.putString("sessionId", sessionId);
		savedInstanceState.putString("verifier", verifier);
		savedInstanceState.putString("openIdRedirectUrl", openIdRedirectUrl);
		savedInstanceState.putBoolean("authStepOpen", authStepOpen);
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Cleared first, because the page that was open has now returned, whatever its result.
		authStepOpen = false;
		if (resultCode == RESULT_OK) {
			// The request code tells which step of the age check flow returned
			switch (requestCode) {
			case 1:
				oauthToken = AuthAgeActivity.getUrl(data);
				requestAgeAuthUrl();
				break;
			case 2:
				String url = AuthAgeActivity.getUrl(data);
				Uri parsed = Uri.parse(url);
				// If agprm is missing or empty, handleErrorCode(null) shows the generic error
				// dialog with no code appended.
				verifier = parsed.getQueryParameter("agprm");

				if (StringUtils.isEmpty(verifier)) {
					verifier = null;
					handleErrorCode(null);
					return;
				}

				// The verifier is kept, and step 3 fetches a second auth URL whose page supplies
				// the redirect URL.
				requestAuthUrl(3);
				break;

			case 3:
				openIdRedirectUrl = AuthAgeActivity.getUrl(data);
				checkUserAge();
				break;

			case 4:
				url = AuthAgeActivity.getUrl(data);
				parsed = Uri.parse(url);

				// A non-empty denied value goes through handleErrorCode like a server error code,
				// so a value equal to one of the two special codes ends or redirects the flow
				// instead of showing the dialog.
				String denied = parsed.getQueryParameter("denied");
				if (StringUtils.isNotEmpty(denied)) {
					verifier = null;
					handleErrorCode(denied);
					return;
				}

				verifier = parsed.getQueryParameter("oauth_verifier");

				// A missing verifier without a denial is recorded as an unknown age, and the flow
				// still finishes as success.
				if (StringUtils.isEmpty(verifier)) {
					verifier = null;
					AgeVerifier.setUserAgeType(AgeType.UNKNOWN);
					clearCookiesAndFinish();
					return;
				}

				checkUserAge();
				break;

			default:
				// Request code 10 from handleErrorCode lands here on RESULT_OK and does nothing;
				// any other result for it finishes the flow as failed below.
				break;
			}

		} else {
			// Any result other than OK, such as a back press or a cancel on a web page, ends the
			// whole flow as failed.
			finishWithResult(false);
		}
	}

	final void clearCookiesAndFinish() {
		// An exception while clearing cookies is ignored, so the flow still finishes as success.
		try {
			CookieManager.getInstance().removeAllCookie();
			CookieSyncManager.getInstance().sync();
		} catch (Exception e) {
		}

		finishWithResult(true);
	}

	final void requestToken() {
		// Each request gets a new progress dialog, assigned to progressDialog and handed to the
		// task; the callbacks hold this activity and carry the flow on.
		progressDialog = new ProgressDialog(this);
		new RequestTokenTask(progressDialog, carrierType, new RequestTokenCallback(this),
				new RequestTokenErrorHandler(this)).execute();
	}

	final void requestAuthUrl(final int step) {
		// In the shown callers step is 1 or 3; it becomes the request code of the page the
		// callback opens and picks the step reported on error.
		progressDialog = new ProgressDialog(this);
		new OpenIdAuthUrlTask(progressDialog, new OpenIdAuthUrlCallback(this, step), new OpenIdAuthErrorHandler(this,
				step)).execute();
	}

	final void requestAgeAuthUrl() {
		progressDialog = new ProgressDialog(this);
		new AgeAuthUrlTask(progressDialog, oauthToken, new AgeAuthUrlCallback(this), new AgeAuthErrorHandler(this))
				.execute();
	}

	final void startAuthActivity(final String url, final int requestCode) {
		// Set before launching, so a recreation while the page is open waits for its result.
		authStepOpen = true;
		startActivityForResult(AuthAgeActivity.createIntent(this, url), requestCode);
	}

	final void checkUserAge() {
		progressDialog = new ProgressDialog(this);
		// The OpenID carrier type sends the step 3 redirect URL and the token path sends
		// sessionId; verifier goes with either one.
		new CheckAgeTask(progressDialog, carrierType, carrierType == CarrierType.JP_DOCOMO ? openIdRedirectUrl
				: sessionId, verifier, new GrantCallback(this), new CheckAgeErrorHandler(this)).execute();
	}

	final void handleError(final Throwable t, final RetrieveStep step) {
		// A task error can arrive after finishing has begun, and then no dialog is shown.
		if (isFinishing())
			return;

		boolean shown = false;

		if (t instanceof MessageException) {
			final MessageException clientE = (MessageException) t;
			// Only an internal error that has parameters is checked for a carrier error code, and
			// the key read depends on carrierType.
			if (clientE.code == ServiceErrorCode.INTERNAL_ERROR && clientE.parameters != null) {

				String errorCode = null;

				boolean hasCode = false;
				switch (carrierType) {
				case JP_AU:
					hasCode = clientE.parameters.containsKey("AU_ERROR_CODE");
					errorCode = (String) clientE.parameters.get("AU_ERROR_CODE");
					break;
				case JP_SOFTBANK:
					hasCode = clientE.parameters.containsKey("SOFTBANK_ERROR_CODE");
					errorCode = (String) clientE.parameters.get("SOFTBANK_ERROR_CODE");
					break;
				case JP_DOCOMO:
					hasCode = clientE.parameters.containsKey("DOCOMO_ERROR_CODE");
					errorCode = (String) clientE.parameters.get("DOCOMO_ERROR_CODE");
					break;
				}

				// containsKey decides, so a key present with a null value still goes to
				// handleErrorCode, which then shows the generic dialog without a code.
				if (hasCode) {
					handleErrorCode(errorCode);
					shown = true;
				}
			}

		}

		// Otherwise a ClientException offers to retry the failed step or exit, and any other error
		// shows a dialog that exits as failed.
		if (!shown) {
			if (t instanceof ClientException) {
				CommonDialogs.showRetryDialog(this, ErrorDialogs.getErrorMessage(t), new ErrorRetryListener(this, step),
						new ExitDialogListener(this));
			} else {
				ErrorDialogs.createErrorDialog(this, t, new ErrorExitListener(this));
			}
		}
	}

	final void finishWithResult(final boolean succeeded) {
		// callbackId is added to the result only when the caller supplied one; in either case the
		// activity finishes.
		if (callbackId != null) {
			Intent intent = new Intent();
			intent.putExtra("callbackId", callbackId);

			if (succeeded) {
				setResult(RESULT_OK, intent);
			} else {
				setResult(RESULT_CANCELED, intent);
			}

			finish();
		} else {
			if (succeeded) {
				setResult(RESULT_OK);
			} else {
				setResult(RESULT_CANCELED);
			}

			finish();
		}
	}

	private void handleErrorCode(final String errorCode) {

		// Two specific codes set the age type to UNKNOWN: the first ends the flow as success, and
		// the second opens a web page under request code 10, handled in onActivityResult.
		if ("HNY31004".equals(errorCode)) {
			AgeVerifier.setUserAgeType(AgeType.UNKNOWN);
			clearCookiesAndFinish();
		} else if ("HNY31008".equals(errorCode)) {
			AgeVerifier.setUserAgeType(AgeType.UNKNOWN);
			startActivityForResult(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://connect.auone.jp/net/vw/hny_eu_net/cca?ID=ENET0076")), 10);
		} else {
			// Any other code, or no code, shows the message with the code in parentheses when it
			// is non-empty, so a code "E1" gives the message followed by "(E1)".
			StringBuilder sb = new StringBuilder(getString(2131166759));
			if (StringUtils.isNotEmpty(errorCode)) {
				sb.append("(").append(errorCode).append(")");
			}

			CommonDialogs.buildAndShowDialog(this, null, sb.toString(), 2131165830, new ErrorDismissListener(this),
					2131167235, new LogoutRetryListener(this), false);
		}

	}

	/**
	 * This callbackId comes back in the result extras through finishWithResult.
	 */
	public static Intent createIntent(final Context context, final String callbackId) {
		return new Intent(context, CheckUserAgeActivity.class).putExtra("callbackId", callbackId);
	}
}
