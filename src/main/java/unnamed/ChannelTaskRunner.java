/*
 * Runs the first ChannelTask passed to execute on an AsyncTask worker thread and reports back on
 * the UI thread. runTask stores any exception in error and returns null, which onPostExecute turns
 * into onError. A returned task yields onSuccess with its result.
 */
package unnamed;

import android.os.AsyncTask;

final class ChannelTaskRunner extends AsyncTask
{
    private ChannelResultCallback callback;
    /**
     * Written on the worker thread and read in onPostExecute, which AsyncTask runs after
     * doInBackground has returned.
     */
    private Exception error;
    
    public ChannelTaskRunner(final ChannelResultCallback callback) {
        this.error = null;
        this.callback = callback;
    }
    
    @Override
    protected final Object doInBackground(final Object[] array) {
        return this.runTask((ChannelTask[])array);
    }
    
    @Override
    protected final void onPostExecute(final Object o) {
        final ChannelTask task = (ChannelTask)o;
        // Tasks that deliver through their own callback are not reported here
        if (this.callback != null && (task == null || !task.hasCallback())) {
            if (task != null) {
                this.callback.onSuccess(task.getResult());
            }
            else {
                this.callback.onError(this.error);
            }
        }
    }
    
    private ChannelTask runTask(final ChannelTask... array) {
        ChannelTask execute = null;
        try {
            // Only array[0] runs, and the runner's own callback is handed to the task, which may
            // report through it itself.
            execute = array[0].execute(this.callback);
        }
        catch (Exception error) {
            this.error = error;
        }
        return execute;
    }
}
