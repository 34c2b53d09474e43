/*
 * One-shot result holder for an HTTP call. onComplete maps the response to a parsed result or a
 * CmsApiException, fail records an error raised elsewhere, and getResult blocks on a latch until
 * one of them runs. Results are written under the object's lock and guarded by finished, so the
 * first completion wins and later ones only rerun finish. Callbacks registered before completion
 * are queued and drained by finish, while those registered afterwards are called at once by
 * setCallback. Exceptions thrown by listeners are swallowed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiFuture implements AsyncResult, CmsFuture {
    /**
     * Set together with result under the lock when finishing. When non-null, getResult throws it
     * instead of returning result.
     */
    private CmsApiException error;
    private Object result;
    private final CountDownLatch latch;
    private final List callbacks;
    /**
     * Flipped once under the lock, and after that result and error do not change.
     */
    private boolean finished;
    private final ResponseParser parser;

    public ApiFuture(final ResponseParser parser) {
        this.latch = new CountDownLatch(1);
        this.callbacks = new ArrayList();
        this.finished = false;
        this.parser = parser;
    }

    @Override
    public final Object getResult() throws CmsApiException {
        try {
            // Blocks until completion. An interrupt surfaces as an INTERNAL CmsApiException with
            // status -1.
            this.latch.await();
        }
        catch (InterruptedException ex) {
            throw new CmsApiException(CmsErrorType.INTERNAL, -1, ex);
        }
        if (this.error != null) {
            throw this.error;
        }
        return this.result;
    }

    @Override
    public final void setCallback(final CmsResultCallback resultCallback) {
        // Decided under the lock, so each callback is either queued before finish copies the list
        // or sees finished and is called here. Either way it is notified exactly once.
        boolean b = false;
        synchronized (this) {
        	if (this.finished) {
        		b = true;
        	}
        	else {
        		this.callbacks.add(resultCallback);
        	}
        }
        if (b) {
            this.notifyListener(resultCallback);
        }
    }

    @Override
    public final void onComplete(final HttpClientRequest httpRequest, final HttpClientResponse httpResponse) {
        try {
            Object parse = null;
            CmsApiException ex = null;
            // Unsynchronized early exit for a second completion. The outer finally still runs
            // finish, so any waiters are released.
            if (this.finished) {
                return;
            }
            // Stays -1 when getStatusCode is never reached, and the exceptions built below carry
            // it.
            int statusCode = -1;
            try {
                final Throwable cause = httpResponse.getError();
                statusCode = httpResponse.getStatusCode();
                // A transport error or a non-positive status becomes NETWORK. The return still
                // passes through the finally blocks, which store ex.
                if (cause != null || statusCode <= 0) {
                    ex = new CmsApiException(CmsErrorType.NETWORK, statusCode, cause);
                    return;
                }
                String body = "";
                // For 204 the body is not read and an empty JSONObject is used, so its status
                // reads as -1.
                if (statusCode != 204) {
                    body = new String(httpResponse.getBody(), "UTF-8");
                }
                JSONObject jsonObject;
                if (statusCode == 204) {
                    jsonObject = new JSONObject();
                } else {
                    jsonObject = new JSONObject(body);
                }
                final int optInt = jsonObject.optInt("status", -1);
                // Fails when the HTTP code is neither 200 nor 204, or when the body has a status
                // other than 200. Example: HTTP 200 with body status 401 becomes
                // SERVER_NEED_TO_REFRESH_CMS_TOKEN, and HTTP 500 with a JSON body lacking status
                // becomes SERVER_ERROR.
                if ((statusCode != 200 && statusCode != 204) || (optInt != -1 && optInt != 200)) {
                    CmsErrorType errorCode;
                    String s;
                    // The switch is on the body status, not the HTTP code. Status 533 reads its
                    // message from errorText, and all others read from errorMessage.
                    switch (optInt) {
                        case 403:
                        case 412:
                            errorCode = CmsErrorType.SERVER_CMS_TOKEN_EXPIRED;
                            s = jsonObject.optString("errorMessage");
                            break;
                        case 401:
                            errorCode = CmsErrorType.SERVER_NEED_TO_REFRESH_CMS_TOKEN;
                            s = jsonObject.optString("errorMessage");
                            break;
                        case 533:
                            errorCode = CmsErrorType.SERVER_ERROR_WITH_MESSAGE;
                            s = jsonObject.optString("errorText");
                            break;
                        default:
                            errorCode = CmsErrorType.SERVER_ERROR;
                            s = jsonObject.optString("errorMessage");
                            break;
                    }
                    ex = new CmsApiException(errorCode, statusCode, optInt, s, null);
                    return;
                }
                parse = this.parser.parse(jsonObject);
            }
            catch (CmsApiException apiException) {
                ex = apiException;
            }
            catch (JSONException jsonException) {
                // Bodies that are not JSON, and missing fields thrown by the parser, both land
                // here as SERVER_ILLEGAL_RESPONSE_BODY.
                ex = new CmsApiException(CmsErrorType.SERVER_ILLEGAL_RESPONSE_BODY, statusCode, jsonException);
            }
            catch (Throwable t) {
                ex = new CmsApiException(CmsErrorType.INTERNAL, statusCode, t);
            }
            finally {
                // Rechecked under the lock because fail may have finished the future concurrently.
                synchronized (this) {
                	if (!this.finished) {
                        this.finished = true;
                        this.result = parse;
                        this.error = ex;
                	}
                }
            }
        }
        finally {
            this.finish();
        }
    }

    /**
     * Completes with an error unless already finished. Causes that are not CmsApiException are
     * wrapped as INTERNAL with status -1.
     */
    protected final void fail(final Throwable t) {
        try {
            if (!this.finished) {
            	synchronized (this) {
            		if (!this.finished) {
            			this.finished = true;
            			this.result = null;
            			if (t instanceof CmsApiException) {
            				this.error = (CmsApiException)t;
            			}
            			else {
            				this.error = new CmsApiException(CmsErrorType.INTERNAL, -1, t);
            			}
            		}
            	}
            }
        }
        finally {
        	this.finish();
        }
    }

    private void finish() {
        // Counted down before any listener runs, so blocked getResult callers are released first.
        this.latch.countDown();
        List callbacks;
        synchronized (this) {
            // Copied and cleared under the lock, then notified outside it. Listeners therefore run
            // without holding the lock, and each queued one is taken only once.
            callbacks = new ArrayList(this.callbacks);
            this.callbacks.clear();
        }
        for (final CmsResultCallback resultCallback : (List<CmsResultCallback>) callbacks) {
            this.notifyListener(resultCallback);
        }
	}

    private void notifyListener(final CmsResultCallback resultCallback) {
        try {
            resultCallback.onResult(this.result, this.error);
        }
        catch (Throwable t) {
        	// Failures in listeners are ignored.
        }
    }
}
