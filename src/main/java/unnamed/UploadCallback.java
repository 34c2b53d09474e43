/*
 * Receives the result of an upload started by AnalyticsLogUploader.uploadLog and decides what
 * follows: delete the file on success, report deflate data and try once more after a first failed
 * attempt, or just record the time.
 */
package unnamed;

final class UploadCallback implements AsyncResult {
    final AnalyticsLogUploader owner;

    UploadCallback(AnalyticsLogUploader owner, LogFile logFile, boolean retry, FileRequestBody bbpRequest) {
        this.owner = owner;
        this.logFile = logFile;
        this.retry = retry;
        this.request = bbpRequest;
    }

    final LogFile logFile;
    final boolean retry;
    final FileRequestBody request;

    @Override
    public final void onComplete(HttpClientRequest httpRequest, HttpClientResponse response) {
        // A null response counts as a failure, just like any status other than 200.
        if (response == null || response.getStatusCode() != 200) {
            if (retry) {
                try {
                    // The diagnostic event is sent only when the body holds a deflate result; each
                    // array is rendered as at most 1024 values, with the full lengths sent
                    // separately.
                    if (request.hasDeflateResult()) {
                        byte[] req = request.sourceBytes;
                        byte[] res = request.deflatedBytes;
                        String s_req = AnalyticsLogUploader.bytesToString(req);
                        String s_res = AnalyticsLogUploader.bytesToString(res);

                        AnalyticsEvent event = Analytics.createEvent(StatKey.Api_Deflate_Fail.code);
                        event.putString(StatKey.Api_Param_PARAM1.code, s_req);
                        event.putInt(StatKey.Api_Param_PARAM2.code, req.length);
                        event.putString(StatKey.Api_Param_PARAM3.code, s_res);
                        event.putInt(StatKey.Api_Param_PARAM4.code, res.length);
                        event.putInt(StatKey.Api_Param_PARAM5.code, request.deflateResult);
                        if (response != null) {
                            event.putInt(StatKey.Api_Param_PARAM6.code, response.getStatusCode());
                        }
                        event.send();
                    }
                    // Waits 10 seconds on the callback's thread, then sends again with retry
                    // false, so deflating is off and a second failure ends in the else branch
                    // below.
                    Thread.sleep(10000L);
                    this.owner.uploadLog(this.logFile, false);
                } catch (Exception ignore) {
                    // Any exception here, including an interrupted sleep, still records the time,
                    // and onScheduled counts the next run from it.
                    AnalyticsManager.getInstance().getSettings().setLastUpdateTime(System.currentTimeMillis());
                }
            } else {
                AnalyticsManager.getInstance().getSettings().setLastUpdateTime(System.currentTimeMillis());
            }
        } else {
            // Uploaded: the file is no longer needed.
            logFile.file.delete();
            // The same time stamp follows a success, so a run that has nothing scheduled waits one
            // interval after the last upload.
            AnalyticsManager.getInstance().getSettings().setLastUpdateTime(System.currentTimeMillis());
        }
    }
}
