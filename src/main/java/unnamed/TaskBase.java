/*
 * Holds the mutable token shared by a task's refresh step and its call, so setToken in execute
 * changes what the next getResult sends.
 */
package unnamed;

abstract class TaskBase
implements Task {
    private String token;
    private final String taskName;
    final RetryingCmsService service;

    TaskBase(RetryingCmsService service, String token, String taskName) {
        this.service = service;
        this.token = token;
        this.taskName = taskName;
    }

    public final String getToken() {
        return this.token;
    }

    protected final void setToken(String token) {
        this.token = token;
    }
}
