/*
 * Declares PendingResult, which adds no members to the raw, untyped Future it extends.
 */
package future;

import java.util.concurrent.Future;

public interface PendingResult extends Future {
}
