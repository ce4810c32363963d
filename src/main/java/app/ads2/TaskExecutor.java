/*
 * An ExecutorService under this package's own type name, with no extra methods.
 */
package app.ads2;

import java.util.concurrent.ExecutorService;

public interface TaskExecutor extends ExecutorService {}
