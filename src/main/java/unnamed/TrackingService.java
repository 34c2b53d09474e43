/*
 * Persists events to a file-backed queue and uploads them. enqueue serializes an event into the
 * queue, reopening it if it is closed. A DeliveryTask, first run one second after construction on
 * a single-thread scheduled executor, drains batches from the queue. toEventArray parses the
 * stored bytes, buildRequestContent wraps them with the identity ids, and sendRequest posts the
 * JSON. sendRequest reports a failed response by throwing, so the delivery task can back off. stop
 * waits up to one second for the executor to finish and then closes the queue.
 */
package unnamed;

import java.io.File;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class TrackingService {
    static final String TAG = "TrackingService." + TrackingService.class.getSimpleName();

    private final URL url;
    HttpSender httpSender;
    final ScheduledExecutorService executor;
    final FileQueue queue;

    /**
     * TrackingService 를 생성합니다.
     *
     * @throws NullPointerException     url 이 null 인 경우
     * @throws IllegalArgumentException url 이 유효하지 않거나, queueFile 이 유효하지 않은 경우
     */
    public TrackingService(final String url, final File queueFile) {
        this.httpSender = new HttpSender();

        if (url == null) {
            throw new NullPointerException("url");
        }
        try {
            // Malformed URL text is rethrown as IllegalArgumentException, matching the documented
            // contract.
            this.url = new URL(url);
        } catch (final Exception e) {
            throw new IllegalArgumentException("malformed url", e);
        }

        try {
            this.queue = new FileQueue(queueFile);
        } catch (final Exception e) {
            throw new IllegalArgumentException("queue file is invalid.", e);
        }

        executor = Executors.newSingleThreadScheduledExecutor();
        executor.schedule(new DeliveryTask(this), 1000, TimeUnit.MILLISECONDS);
    }

    public final void stop() {
        try {
            // shutdown does not interrupt a running task, so a DeliveryTask waiting on an empty
            // queue keeps waiting. This wait gives up after one second, and the queue is closed
            // regardless.
            executor.shutdown();
            executor.awaitTermination(1000, TimeUnit.MILLISECONDS);
        } catch (final InterruptedException e) {
        }
        queue.close();
    }

    public final void enqueue(final Event event) {
        if (!queue.isOpen()) {
            queue.open();
        }
        // This runs on the dispatcher's thread, while the delivery task reads the same queue on
        // the executor thread.
        queue.add(event.toBytes());
    }

    /**
     * DeliveryQueue에 있는 이벤트 리스트를 읽어 JSONArray로 만듭니다.
     * 읽을 수 없는 이벤트는 invalid 로 표시하고 건너뜁니다.
     */
    protected static JSONArray toEventArray(final List events) {

        JSONArray result = new JSONArray();

        Iterator iterator = events.iterator();
        while (iterator.hasNext()) {

            StoredEvent storedEvent = (StoredEvent)iterator.next();

            // Events already marked invalid are skipped. The flag is set on the stored object
            // itself, so the caller's list sees the change.
            if(!storedEvent.invalid) {
                String data = new String(storedEvent.data, Event.UTF8);
                JSONObject eventJson;
                try {
                    eventJson = new JSONObject(new JSONTokener(data));
                    // An empty object such as {} counts as invalid rather than being sent.
                    if(eventJson.length() <= 0) {
                        storedEvent.invalid = true;
                        TrackingLogger.error(TAG, "event object is invalid.");
                    }else{
                        result.put(eventJson);
                    }
                } catch (final Exception e) {
                    storedEvent.invalid = true;
                    TrackingLogger.error(TAG, "invalid bytes of event received from the delivery queue. ignore it.", e);
                }
            }
        }

        new StringBuilder("readEvents : ").append(result.length());

        return result;
    }

    protected static String buildRequestContent(final JSONArray events) {
        try {
            final IdentityInfo identity = Tracker.getIdentity();
            final LinkedHashMap<String, Object> root = new LinkedHashMap<String, Object>();
            // getIdentity returns null when any required id is missing. The resulting
            // NullPointerException is caught below and rethrown as a RuntimeException.
            root.put("tdid", identity.deviceId);
            root.put("tcid", identity.channelId);
            root.put("tsid", identity.serviceId);
            // Outside RELEASE the environment label is added as phase, for example "alpha" for
            // ALPHA.
            if (TrackingServerConfig.isDebugMode()) {
                root.put("phase", TrackingServerConfig.getEnvironmentName());
            }
            root.put("events", events);
            return (new JSONObject(root)).toString();
        } catch (final Exception e) {
            throw new RuntimeException("failed to make content of event request", e);
        }
    }

    protected final void sendRequest(final String content) {
        // Null or empty content is rejected; deliver calls this method only for a non-empty event
        // array.
        if (content == null || content.isEmpty()) {
            throw new IllegalArgumentException("content");
        }

        final TrackingUploadResponse response = HttpSender.send(new TrackingUploadRequest(url, content));
        if (!response.isSuccessful()) {
            new StringBuilder("sendRequest is failed : ").append(response.getErrorMessage());
            // Throwing on an unsuccessful response makes the delivery path treat it like any other
            // failure.
            throw new RuntimeException(response.getErrorMessage());
        }
    }
}
