/*
 * AsyncTask that checks the app's server connections and logs each step into an EditText.
 * doInBackground lists the connections from getServers(true) and getServers(false) and the URL of
 * each ServerType, probes each connection over a socket, then times a download of the user's small
 * profile thumbnail. Each line goes through publishProgress to onProgressUpdate, which colors it
 * by prefix on the UI thread. The EditText's tag is false while the task runs and true after
 * onPostExecute, which RunCheckClickListener reads to avoid a second run.
 */
package jp.quatenex.line.android.activity.test;

import android.graphics.Color;
import android.net.SSLCertificateSocketFactory;
import android.os.AsyncTask;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.ThumbnailSize;
import jp.quatenex.line.android.common.access.ServerType;
import jp.quatenex.line.android.obs.net.ObsDownloader;

import unnamed.AccessInfo;
import unnamed.AppContext;
import unnamed.ConnectionType;
import unnamed.ElapsedTimeTracker;
import unnamed.MessageType;
import unnamed.MyProfile;
import unnamed.ObsImageUrls;
import unnamed.ServerManagerHolder;

public final class ServerCheckTask extends AsyncTask<Void, String, Void> {

	@Override
	protected final Void doInBackground(Void... voids) {
		return runChecks();
	}

	@Override
	protected final void onPostExecute(Void void1) {
		// The tag turns true only after all checks finish; a cancelled task does not reach
		// onPostExecute, so the tag stays false.
		output.setTag(true);
	}

	@Override
	protected final void onProgressUpdate(String... progress) {
		// Only the first value is used, which matches log publishing one line per call.
		String logline = progress[0];

		SpannableStringBuilder span = new SpannableStringBuilder(logline);

		// Header lines start with #: text before the first colon is grey and the rest white, e.g.
		// # LEGY: h/1 greys # LEGY, while # Server list has no colon and is all white.
		if (logline.startsWith("#")) {
			int namelen = logline.indexOf(":");
			if (namelen != -1) {
				span.setSpan(new ForegroundColorSpan(Color.GRAY), 0, namelen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				span.setSpan(new ForegroundColorSpan(Color.WHITE), namelen, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				span.setSpan(new ForegroundColorSpan(Color.WHITE), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		} else if (logline.startsWith("SUCC")) {
			// Check results start with SUCC (white) or FAIL (red); any other line, such as start
			// checking, is grey.
			span.setSpan(new ForegroundColorSpan(Color.WHITE), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (logline.startsWith("FAIL")) {
			span.setSpan(new ForegroundColorSpan(Color.RED), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			span.setSpan(new ForegroundColorSpan(Color.GRAY), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		output.append(span);
		output.append("\n");

		// Putting the cursor at the end keeps the newest line in view as the field grows.
		int len = output.getText().toString().length();
		output.setSelection(len, len);

	}

	/*******************************************
	 * Field region
	 ******************************************/
	private final EditText output;
	/**
	 * Fixed bytes written to every probed connection before its reply is read.
	 */
	private final static byte[] probeRequest = new byte[] { (byte) 0x80, 0x02,
			0x00, 0x06, 0x00, 0x00, 0x00, 0x04, 0x00, 0x00, 0x00, 0x01 };
	/**
	 * A reply passes only if its first bytes equal these, in order.
	 */
	private final static byte[] sslPrefix = new byte[] { (byte) 0x80, 0x02 };

	/*******************************************
	 * Method region
	 ******************************************/
	public ServerCheckTask(final EditText output) {
		this.output = output;
		// Set before execute, so the field reads as busy from the moment the task is created.
		this.output.setTag(false);
	}

	private Void runChecks() {
		List<ConnectionType> serverListLegy = ServerManagerHolder.getInstance()
				.getServers(true);
		List<ConnectionType> serverListNewGen = ServerManagerHolder
				.getInstance().getServers(false);

		List<ConnectionType> connectionList = new ArrayList<ConnectionType>();
		// Connections from getServers(true) come first, then those from getServers(false).
		connectionList.addAll(serverListLegy);
		connectionList.addAll(serverListNewGen);

		log("# Server list");
		for (ConnectionType c : connectionList) {
			// Every connection is logged with the LEGY label, whichever list it came from.
			log("# LEGY: " + c.getHost() + "/" + c.getPort() + " ssl : " + c.isSsl());
		}

		for (ServerType t : ServerType.values()) {
			// Each ServerType's URL comes from AccessInfo with both boolean flags false.
			String url = AccessInfo.getInstance().getServerUrl(t, false, false);
			log("# " + t.getPath() + ": " + url);
		}

		for (ConnectionType a : connectionList) {

			long start = System.currentTimeMillis();

			try {
				// Connections on ports 80 and 443 are skipped entirely and get no log line or
				// timing.
				if (a.getPort() != 80 && a.getPort() != 443) {
					log("start checking... " + a.getHost() + "/" + a.getPort() + " ssl : "
							+ a.isSsl());
					boolean success = checkConnection(a.getHost(), a.getPort(), a.isSsl());
					log((success ? "SUCC" : "FAIL") + " elapsed "
							+ (System.currentTimeMillis() - start) + "ms");
				}
			} catch (Exception e) {
				// Exceptions, such as a connect timeout, are logged as FAIL with the message
				// appended directly, without a space.
				log("FAIL" + e.getMessage() + " elapsed "
						+ (System.currentTimeMillis() - start) + "ms");
			}
		}

		MyProfile account = AppContext.getInstance().getMyProfile();
		// The download step is skipped when there is no profile.
		if (account != null) {
			String thumb = ObsImageUrls.getImageUrl(account.getId(),
					account.getPicturePath(), ThumbnailSize.SMALL_THUMBNAIL);

			long start = System.currentTimeMillis();

			log("download my profile image (" + thumb + ")");
			boolean success = false;
			// This local stream hides the output EditText field inside this block, so output here
			// means the download buffer.
			final ByteArrayOutputStream output = new ByteArrayOutputStream();

			MessageType type = MessageType.PROFILE;
			try {
				ObsDownloader.download(thumb, output, false);
				success = true;
				// Success and failure are both reported to ElapsedTimeTracker under
				// MessageType.PROFILE.
				ElapsedTimeTracker.getInstance().recordReceiveElapsed(type,
						thumb, output.size());
			} catch (Exception e) {
				ElapsedTimeTracker.getInstance().recordReceiveFailure(type, thumb,
						e);
			} finally {
				// Size is read before closing, so it counts the bytes received even on failure;
				// e.g. 2600 bytes prints 2.552kb, because the part after the dot is the byte
				// remainder, not a decimal fraction.
				int downloadSize = output.size();
				try {
					output.close();
				} catch (IOException e) {
				}
				log((success ? "SUCC" : "FAIL") + " elapsed "
						+ (System.currentTimeMillis() - start) + "ms "
						+ (downloadSize / 1024) + "." + (downloadSize % 1024)
						+ "kb");
			}
		}

		return null;

	}

	private void log(final String logline) {
		publishProgress(logline);
	}

	/**
	 * Connects with a 5 second timeout, writes probeRequest and returns true when the reply begins
	 * with sslPrefix; it returns false when the stream ends before that many bytes arrive or they
	 * differ. Read timeouts and other I/O errors reach the caller as IOException.
	 */
	private static boolean checkConnection(String serverName, int port,
			boolean wantsSSL) throws IOException {
		boolean sslProtocol = false;
		Socket socket = null;
		try {

			if (wantsSSL) {
				// When SSL is wanted, the socket comes from
				// SSLCertificateSocketFactory.getDefault(); its handshake runs on the first read
				// or write.
				socket = SSLCertificateSocketFactory.getDefault()
						.createSocket();
			} else {
				socket = new Socket();
			}

			socket.connect(new InetSocketAddress(serverName, port), 5000);

			if (!socket.isConnected()) {
				return false;
			}

			socket.setSoTimeout(5000);
			socket.setTcpNoDelay(true);
			socket.getOutputStream().write(probeRequest, 0, probeRequest.length);
			socket.getOutputStream().flush();

			// For ports 80 and 443 it returns right after the write without reading; runChecks
			// never calls it with those ports.
			if (port == 80 || port == 443) {
				return true;
			}

			// read first data from server
			byte[] responseBuffer = new byte[1024];
			InputStream readStream = socket.getInputStream();
			int bytesRead = 0;
			int result;
			// Keeps reading until the total reaches sslPrefix.length or the stream ends.
			while ((result = readStream.read(responseBuffer, 0,
					responseBuffer.length)) != -1) {
				bytesRead += result;
				if (bytesRead < sslPrefix.length) {
					continue;
				}
				break;
			}

			// Fewer than two bytes means the stream ended first, so the check fails.
			if (bytesRead < sslPrefix.length) {
				return false;
			}

			sslProtocol = matchesPrefix(responseBuffer, sslPrefix);

			if (sslProtocol) {
				return true;
			}

			return sslProtocol;

		} finally {
			// The socket is closed on every path, including returns and exceptions, and close
			// errors are ignored.
			if (socket != null) {
				try {
					socket.close();
				} catch (Exception e) {
				}
			}
		}
	}

	private static boolean matchesPrefix(final byte[] responseBuffer,
			final byte[] sslPrefix) {
		// Only the first sslPrefix.length bytes are compared; the 1024 bound equals the size of
		// the read buffer.
		for (int i = 0; i < sslPrefix.length && i < 1024; i++) {
			if (responseBuffer[i] != sslPrefix[i]) {
				return false;
			}
		}
		return true;
	}
}
