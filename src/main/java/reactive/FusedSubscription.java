/*
 * Subscription handed out by a BufferedProcessor. Requests add to the owner's requested counter
 * and trigger drain, while the queue operations read the owner's queue directly.
 */
package reactive;

import dynamite.ImageLoader;

import subscription.QueueSubscriptionBase;
import subscription.Subscriptions;

public final class FusedSubscription extends QueueSubscriptionBase {
	public final BufferedProcessor owner;

	public FusedSubscription(BufferedProcessor owner) {
		this.owner = owner;
	}

	@Override
	public void request(long n) {
		if (Subscriptions.validate(n)) {
			ImageLoader.addRequested(owner.requested, n);
			owner.drain();
		}
	}

	@Override
	public void cancel() {
		// The cancelled flag makes repeated cancels no-ops.
		if (owner.cancelled) {
			return;
		}
		owner.cancelled = true;
		owner.terminate();

		owner.downstream.lazySet(null);
		// A zero wip means no drain is running, so this thread clears the queue unless a fused
		// consumer polls it.
		if (owner.wip.getAndIncrement() == 0) {
			owner.downstream.lazySet(null);
			if (!owner.outputFused) {
				owner.queue.clear();
			}
		}
	}

	@Override
	public void clear() {
		owner.queue.clear();
	}

	@Override
	public boolean isEmpty() {
		return owner.queue.isEmpty();
	}

	@Override
	public Object poll() {
		return owner.queue.poll();
	}

	@Override
	public int requestFusion() {
		// Marks the owner as output-fused and reports mode 2 unconditionally.
		owner.outputFused = true;
		return 2;
	}
}
