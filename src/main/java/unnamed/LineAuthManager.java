package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.linecorp.lineat.android.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import jp.quatenex.line.android.common.ApplicationHolder;

/**
 * Messenger sign-in. The user gives the messenger account's e-mail address and password; the talk
 * server (TALK_SERVER_PROTOCOL://TALK_SERVER_HOST, read through the ApplicationHolder listener)
 * answers with the user's mid and an access token.
 */
public final class LineAuthManager {

    private static final LineAuthManager instance = new LineAuthManager();

    private final LoginClient loginClient = new LoginClient();

    public static LineAuthManager getInstance() {
        return instance;
    }

    public final LoginClient getLoginClient() {
        return loginClient;
    }

    /** A sign-in in progress; its callback is called once on the main thread. */
    public static final class AuthRequest {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private AuthCallback callback;
        private AuthResponse response;

        public final synchronized void setCallback(AuthCallback callback) {
            this.callback = callback;
            if (response != null) {
                deliver();
            }
        }

        final synchronized void complete(AuthResponse response) {
            this.response = response;
            if (callback != null) {
                deliver();
            }
        }

        private void deliver() {
            final AuthCallback target = callback;
            final AuthResponse result = response;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    target.onResponse(result);
                }
            });
        }
    }

    public static final class LoginClient {

        /** Sign-in with the messenger account's e-mail address. */
        public final AuthRequest loginWithLineAccount(Activity activity) {
            AuthRequest request = new AuthRequest();
            showLoginForm(activity, request);
            return request;
        }

        /** Sign-in through the messenger app installed on the device, with the same account. */
        public final AuthRequest loginViaLineApp(Activity activity) {
            return loginWithLineAccount(activity);
        }

        private void showLoginForm(Activity activity, final AuthRequest request) {
            final EditText email = new EditText(activity);
            email.setHint(R.string.lineat_login_email_hint);
            email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            final EditText password = new EditText(activity);
            password.setHint(R.string.lineat_login_password_hint);
            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            LinearLayout form = new LinearLayout(activity);
            form.setOrientation(LinearLayout.VERTICAL);
            form.addView(email);
            form.addView(password);
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.lineat_login_title)
                    .setView(form)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            final String address = email.getText().toString();
                            final String secret = password.getText().toString();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    request.complete(login(address, secret));
                                }
                            }).start();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            request.complete(new AuthResponse(null, null));
                        }
                    })
                    .show();
        }

        /** POSTs the credentials to the talk server's sign-in call. */
        static AuthResponse login(String email, String password) {
            HttpURLConnection connection = null;
            try {
                String url = ApplicationHolder.getListener().getProperty("TALK_SERVER_PROTOCOL") + "://"
                        + ApplicationHolder.getListener().getProperty("TALK_SERVER_HOST") + "/api/auth/login";
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                byte[] body = ("email=" + URLEncoder.encode(email, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8")).getBytes("UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
                int status = connection.getResponseCode();
                InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                if (in != null) {
                    FileUtil.copyStream(in, bytes);
                }
                connection.disconnect();
                JSONObject json = new JSONObject(bytes.toString("UTF-8"));
                if (status == 200) {
                    return new AuthResponse(new AuthResult(json.getString("mid"), json.getString("accessToken")), null);
                }
                return new AuthResponse(null, new AuthException(AuthErrorCode.FAILED_WEB_LOGIN, json.optString("error"), null));
            } catch (Exception e) {
                return new AuthResponse(null, new AuthException(AuthErrorCode.NETWORK, e.getMessage(), e));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
