/*
 * Single-count latch: the handler sets response before countDown releases the waiting sender.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

/** Latch for synchronized request/response. */
final class ResponseLatch extends CountDownLatch {
  volatile HttpClientResponse response;

  public ResponseLatch() {
    super(1);
  }
}
