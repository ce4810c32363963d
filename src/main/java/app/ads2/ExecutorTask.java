/*
 * Runnable with two modes that runs a DeferredTask's work on that task's own executor.
 */
package app.ads2;

public final class ExecutorTask implements Runnable {

    public final int mode;
    public final DeferredTask owner;

    @Override
    public final void run() {
        // Mode 0 only reposts a mode 1 copy; any other mode calls runTask on the current thread.
        switch (this.mode) {
            case 0:
                // Hands the actual work over to the owner's executor.
                this.owner.executor.execute(new ExecutorTask(this.owner, 1));
                return;
            default:
                this.owner.runTask();
                return;
        }
    }

    public ExecutorTask(DeferredTask owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }
}
