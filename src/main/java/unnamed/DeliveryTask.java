/*
 * Drains the file-backed event queue on the service's single scheduled thread. Each run waits
 * until the queue holds something. If the network is up, the run hands a batch to deliver, which
 * turns the stored bytes into one JSON request and sends it. The task always reschedules itself:
 * one second after a success, on the fail backoff after an exception, and on the poll backoff
 * while offline. Each branch resets the other branch's backoff.
 */
package unnamed;

import java.util.List;

import com.linecorp.trackingservice.android.util.BackoffPolicy;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

final class DeliveryTask implements Runnable, EventBatchListener {
    final TrackingService service;
    private BackoffPolicy failBackoff;
    private BackoffPolicy pollBackoff;

    public DeliveryTask(final TrackingService service) {
        this.service = service;
        failBackoff = new BackoffPolicy(2000, 1.8f, 5 * 60 * 1000);
        pollBackoff = new BackoffPolicy();
    }

    @Override
    public final void run() {

        // executor 가 종료되었으면 더 이상 진행하지 않습니다.
        if (service.executor.isShutdown()) {
            // A shut-down executor would reject the reschedule below, so the task stops without
            // scheduling itself again.
            return;
        }

        if (service.queue.size() == 0) {
            try {
                // Blocks the executor's only thread until an event is queued. An interrupt ends
                // the task for good, because nothing reschedules it.
                service.queue.awaitNotEmpty();
            } catch (final InterruptedException e) {
                return;
            }
        }

        // 현재 네트워크가 접속되어 있지 않으면 다시 Queue Polling 해야 하므로 pause
        if (!com.linecorp.trackingservice.android.util.DeviceInfo.isNetworkConnected(Tracker.getAppContext())) {
            long nextDelay = pollBackoff.nextBackoff();
            service.executor.schedule(this, nextDelay, TimeUnit.MILLISECONDS);
            failBackoff.reset();
        } else {
            // 연결 시도
            pollBackoff.reset();
            try {
                service.queue.consume(this);
            } catch (final Exception e) {
                new StringBuilder("consume is failed : ").append(e.getMessage());
                if (e instanceof NullPointerException) {
                    e.printStackTrace();
                }
                // On failure, increase backoff to prevent repeated http failures
                long nextDelay = failBackoff.nextBackoff();
                service.executor.schedule(this, nextDelay, TimeUnit.MILLISECONDS);
                return;
            }

            // 1 초 간격으로 이벤트를 전송 시작합니다.
            service.executor.schedule(this, 1000, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public final void deliver(final List events) {
        JSONArray eventArray = TrackingService.toEventArray(events);
        String content = "";
        // An empty array sends nothing. This happens, for example, when every stored event in the
        // batch is marked invalid.
        if (eventArray.length() != 0) {
            content = TrackingService.buildRequestContent(eventArray);
            service.sendRequest(content);
        }
    }

}
