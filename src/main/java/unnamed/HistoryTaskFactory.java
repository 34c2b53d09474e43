/*
 * Lets TaskCache build a HistoryTask for each request. The input must be a HistoryRequest, or the
 * cast throws ClassCastException.
 */
package unnamed;

final class HistoryTaskFactory implements TaskFactory {
    @Override
    public final ListenableTask createTask(Object input) {
        HistoryRequest request = (HistoryRequest)input;
        HistoryTask task = new HistoryTask(request);
        return task;
    }
}
