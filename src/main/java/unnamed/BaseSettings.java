package unnamed;

import java.util.concurrent.Executor;

/**
 * Base of the business objects whose calls run as tasks on an executor. submit runs the task on
 * the object's own executor unless another one is given.
 */
public abstract class BaseSettings {
    protected final Executor executor;

    protected BaseSettings(Executor executor) {
        this.executor = executor;
    }

    protected final void submit(Runnable task) {
        executor.execute(task);
    }

    protected final void execute(Runnable task) {
        executor.execute(task);
    }

    protected final void submit(Runnable task, Executor executor) {
        executor.execute(task);
    }
}
