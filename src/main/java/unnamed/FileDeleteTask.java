/*
 * Deletes a batch of chats on the BASEACTIVITY single-thread executor, queues a cache cleanup for
 * each path and notifies the callback once the loop ends.
 */
package unnamed;

import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

public final class FileDeleteTask implements Runnable {
    private CompletionCallback callback;
    private boolean pending;
    private String[] paths;

    private FileDeleteTask(String[] paths, CompletionCallback callback) {
        super();
        this.paths = paths;
        this.pending = true;
        this.callback = callback;
    }

    /**
     * The only way to create the task; the caller does not wait for it.
     */
    public static void start(String[] paths, CompletionCallback callback) {
        ExecutorFactory.getSingleThreadExecutor(ExecutorType.BASEACTIVITY).execute(new FileDeleteTask(paths, callback));
    }

    @Override
    public final void run() {
        String[] targets = this.paths;
        new ChatBo();
        int index = 0;
        int count = targets.length;
        while (index < count) {
            String path = targets[index];
            // Chats are deleted in array order; the cleanup runnables are only queued, so they may
            // still be pending when the callback runs.
            ChatBo.deleteChat(path);
            if (this.pending) {
                ExecutorFactory.getSingleThreadExecutor(ExecutorType.BASEACTIVITY).execute(new FileDeleteRunnable(path));
            }

            ++index;
        }

        // An empty array reaches the callback at once; a null callback is allowed.
        if (this.callback != null) {
            this.callback.onComplete();
        }

        // Releases the array and callback after the run, so running the same task a second time
        // would fail on the null array.
        this.paths = null;
        this.callback = null;
    }
}
