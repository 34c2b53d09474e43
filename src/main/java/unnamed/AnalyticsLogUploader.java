/*
 * Runs as a recurring task that uploads batched analytics log files and sets its own next run
 * time. onScheduled picks the first run from the stored last update time and the configured
 * interval. doWork fetches the pending batch from AnalyticsManager and hands it to uploadLog,
 * which posts the file through HttpClient with an UploadCallback that receives the result. A send
 * that throws is rebuilt once with deflating off, and a failed response makes the callback call
 * uploadLog again the same way. The static block maps exception classes to the names under which
 * Analytics reports them.
 */
package unnamed;

import jp.quatenex.toybox.drawablefactory.LoadCancelledException;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import jp.quatenex.line.android.service.RegularTask;
import jp.quatenex.toybox.decoder.exception.CancelDecodingException;
import jp.quatenex.toybox.decoder.exception.HasNotDecoderException;

public class AnalyticsLogUploader extends RegularTask {
    static final String TAG = "IREMgr.AnalyticsLogUploader";

    // Names under which exception classes are reported.
    static {
        // These registrations run once, when the class is first initialized, so the mapping is in
        // place before any instance is scheduled or uploads.
        Analytics.registerEventName(NetworkException.class, "TTransportNotConnectedLegy");
        Analytics.registerEventName(LegyNotConnectedException.class, "LegyNotConnected");
        Analytics.registerEventName(ConnectionException.class, "LegyCancelPolling");
        Analytics.registerEventName(DeniedException.class, "LegyDeniedException");
        Analytics.registerEventName(InvalidRequestHeaderException.class, "LegyInvalidRequestHeader");
        Analytics.registerEventName(InvalidSessionException.class, "LegyInvalidSession");
        Analytics.registerEventName(RequestTimeoutException.class, "LegyRequestTimeout");
        Analytics.registerEventName(ResetConnectionException.class, "LegyResetConnection");
        Analytics.registerEventName(jp.quatenex.line.android.common.access.AccessException.class, "TalkApi");
        Analytics.registerEventName(AppException.class, "InvalidResponse");
        Analytics.registerEventName(CodedAppException.class, "InvalidStatusCode");
        Analytics.registerEventName(WrapperException.class, "Network");
        Analytics.registerEventName(EmptyException.class, "Unauthorized");
        Analytics.registerEventName(HttpStatusException.class, "FailResponse");
        Analytics.registerEventName(CancelledException.class, "Cancelled");
        Analytics.registerEventName(jp.quatenex.line.android.obs.net.TransferException.class, "ExpiredOrNotFound");
        Analytics.registerEventName(SafeFilterSuspectException.class, "SafeFilterSuspect");
        Analytics.registerEventName(MaintenanceException.class, "Maintanance");
        Analytics.registerEventName(NotModifiedException.class, "NotModified");
        Analytics.registerEventName(DatabaseException.class, "NotSupportedUpgrade");
        Analytics.registerEventName(CacheReadException.class, "AlreadySynchronizing");
        Analytics.registerEventName(SyncCanceledException.class, "CanceledSynchronization");
        Analytics.registerEventName(SyncException.class, "TimeoutSynchronizing");
        Analytics.registerEventName(DexLibLoadException.class, "DexLibCannotLoad");
        Analytics.registerEventName(ConnectionException.class, "LegyCancelPolling");
        Analytics.registerEventName(LegyException.class, "Legy");
        Analytics.registerEventName(RstStreamException.class, "LegyRstStream");
        Analytics.registerEventName(StopLongPollingException.class, "StopLongPolling");
        Analytics.registerEventName(jp.quatenex.line.android.obs.net.CancelException.class, "Cancel");
        Analytics.registerEventName(UrlNotExistsException.class, "NotExistsUrl");
        Analytics.registerEventName(jp.quatenex.line.android.obs.net.UnauthorizedException.class, "UnAuthorized");
        Analytics.registerEventName(DownloadCancelledException.class, "StickerDownloaderCancel");
        Analytics.registerEventName(SendException.class, "TalkApiTimeout");
        Analytics.registerEventName(DuplicateAuthException.class, "AlreadyReceivedAuthError");
        Analytics.registerEventName(HttpStatusTransportException.class, "TTransportDebug");
        Analytics.registerEventName(ConnectionFailedException.class, "TTransportDeniedLegy");
        Analytics.registerEventName(ResponseCodeException.class, "TTransportInvalidResponse");
        Analytics.registerEventName(LongPollingTimeoutException.class, "TTransportLongPollingTimeout");
        Analytics.registerEventName(NoContentException.class, "TTransportNoContent");
        Analytics.registerEventName(NetworkException.class, "TTransportNotConnectedLegy");
        Analytics.registerEventName(ProtocolViolationException.class, "TTransportRequestTimeout");
        Analytics.registerEventName(RequestRejectedException.class, "TTransportResetConnection");
        Analytics.registerEventName(ResponseFailureException.class, "TTransportStopLongPolling");
        Analytics.registerEventName(InsufficientSpaceException.class, "CapacityShortageExternalStorage");
        Analytics.registerEventName(FileCheckException.class, "CapacityShortageInternalStorage");
        Analytics.registerEventName(BaseFileException.class, "ExternalStorage");
        Analytics.registerEventName(DecodeException.class, "NotAvailableExternalStorage");
        Analytics.registerEventName(ArchiveIoException.class, "NotFound");
        Analytics.registerEventName(ShopException.class, "Shop");
        Analytics.registerEventName(ChannelApiException.class, "Channel");
        Analytics.registerEventName(TalkException.class, "Talk");
        Analytics.registerEventName(DecodeException.class, "NotAvailableExternalStorage");
        Analytics.registerEventName(InvalidHttpHeaderException.class, "InvalidHttpHeader");
        Analytics.registerEventName(HttpStatusException.class, "InvalidHttpStatusCode");
        Analytics.registerEventName(CancelDecodingException.class, "CancelDecoding");
        Analytics.registerEventName(HasNotDecoderException.class, "HasNotDecoder");
        Analytics.registerEventName(DecodeFailedException.class, "DecodingFail");
        Analytics.registerEventName(LoadCancelledException.class, "ToyboxCancelException");
        Analytics.registerEventName(jp.quatenex.toybox.drawablefactory.EvictedException.class, "Evict");
        Analytics.registerEventName(org.apache.thrift.TApplicationException.class, "TApplication");
        Analytics.registerEventName(ClientException.class, "T");
        Analytics.registerEventName(org.apache.thrift.protocol.TProtocolException.class, "TProtocol");
        Analytics.registerEventName(TransportException.class, "TTransport");
        Analytics.registerEventName(org.jboss.netty.channel.ChannelException.class, "NettyChannel");
        Analytics.registerEventName(org.jboss.netty.handler.timeout.ReadTimeoutException.class, "NettyReadTimeout");
        Analytics.registerEventName(org.jboss.netty.handler.timeout.TimeoutException.class, "NettyTimeout");
    }

    @Override
    protected final void onScheduled(long nextRunTime) {
        // The interval is configured in seconds and scaled to milliseconds here; for example 600
        // seconds gives 600,000 ms.
        long interval = AnalyticsManager.getInstance().getSettings().getIntervalSeconds() * 1000;
        if (nextRunTime < 0) {
            // Nothing scheduled yet: count from the last upload if there was one.
            long lastUpdateTime = AnalyticsManager.getInstance().getSettings().getLastUpdateTime();
            // A negative last update time means no upload result has been recorded, so the first
            // run waits one full interval from now.
            if (lastUpdateTime < 0) {
                setNextRunTime(System.currentTimeMillis() + interval);
            } else {
                // Otherwise the run is due one interval after the recorded time, which may already
                // lie in the past if more than an interval has gone by since then.
                setNextRunTime(lastUpdateTime + interval);
            }
        } else {
            // With a run already scheduled, the time is reset only when isBelowThreshold(0.5f)
            // returns false; otherwise the existing next run time stays.
            boolean resourceLow = isBelowThreshold(0.5f);
            if (!resourceLow) {
                // The delay is capped at one hour: an interval of 7200 seconds gives 7,200,000 ms
                // and Math.min returns 3,600,000, while 600 seconds keeps 600,000.
                setNextRunTime(System.currentTimeMillis() + Math.min(3600000L, interval));
            }
        }
    }

    @Override
    public final boolean shouldRun() {
        // Always reports the task as ready; the timing comes from the next run time set in
        // onScheduled and doWork.
        return true;
    }

    @Override
    protected final void doWork() {
        // The batch may be null or point to a missing, unreadable or empty file; any of these
        // skips the upload but still reschedules.
        final LogFile logFile = AnalyticsManager.getPendingBatch();
        if (logFile != null && logFile.file != null
                && logFile.file.exists() && logFile.file.canRead() && logFile.file.length() > 0) {
            try {
                // The outcome is handled by the UploadCallback passed to send, which deletes the
                // file after a 200 response; exceptions thrown here are dropped so the line below
                // still runs.
                uploadLog(logFile, true);
            } catch (Exception e) {}
        }
        // The next run is set one full interval from now whether a batch was sent, skipped or
        // failed, replacing the capped time from onScheduled.
        setNextRunTime(System.currentTimeMillis() + AnalyticsManager.getInstance().getSettings().getIntervalSeconds() * 1000);
    }

    /**
     * Sends the log file; if sending fails it is tried again without deflating.
     */
    final void uploadLog(LogFile logFile, boolean retry) throws MalformedURLException {
        // The loop runs at most twice: an exception with retry true flips it to false and rebuilds
        // the request, and an exception with retry false returns.
        while (true) {
            RequestType requestType = RequestType.TALK;
            ServiceEndpoint endpoint = ServiceEndpoint.USER_BEHAVIOR_LOG;
            String method = "POST";
            Map<String, String> header = new HashMap<String, String>();
            header.put("User-Agent", DeviceInfoUtil.getPackageVersion());
            header.put("X-Line-Application", DeviceInfoUtil.getUserAgent());
            header.put("x-lal", MyHomeHelper.getLocalizedMidForUser());
            // The access token header is added only when a token is available; with a null token
            // the request goes out without it.
            final String token = AccessTokenManager.getToken();
            if (token != null) {
                header.put("X-Line-Access", token);
            }
            // Each pass builds a new body from the same file, and the callback gets the body of
            // its own pass so it can read that pass's deflate result.
            FileRequestBody bbpRequest = new FileRequestBody(logFile.file);
            HttpOptions options = new HttpOptions(false, false);
            // A MalformedURLException from here is outside the try below, so it reaches the caller
            // instead of starting the second pass.
            URL url = new URL("http", "", endpoint.getPath());
            // With retry true the body keeps its default deflate setting; only the second pass, or
            // a call from UploadCallback with retry false, turns it off.
            if (!retry) {
                bbpRequest.setDeflate(Boolean.FALSE);
            }
            try {
                // retry is handed to the callback so it knows whether a failed response may still
                // lead to one more attempt.
                HttpClient.getInstance().send(requestType, endpoint, url, method, header, bbpRequest.toRequestBody(), options, new UploadCallback(this, logFile, retry, bbpRequest), null);
                return;
            } catch (Exception e) {
                if (!retry) {
                    return;
                }
                retry = false;
            }
        }
    }

    /**
     * Formats up to the first 1024 bytes as comma-separated decimal values.
     */
    static String bytesToString(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        // Input longer than 1024 bytes is cut to its first 1024; an empty array yields an empty
        // string and a null array throws NullPointerException.
        int len = Math.min(bytes.length, 1024);
        for (int i = 0; i < len; ++i) {
            // Java bytes are signed, so each value prints between -128 and 127; the bytes {72, -1,
            // 0} become "72,-1,0".
            sb.append(String.format("%d", bytes[i]));
            if (i < len-1) {
                sb.append(',');
            }
        }
        return sb.toString();
    }
}
