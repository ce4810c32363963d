/*
 * Serializes signals from several threads into one downstream subscriber. Under the monitor, a
 * thread that finds emitting set queues its signal in the f_2 buffer and returns. Otherwise it
 * sets emitting, delivers outside the lock, and drainLoop hands queued buffers to the downstream
 * until none remain. The volatile done flag is checked before and inside the lock and blocks every
 * signal after the first terminal one.
 */
package reactive;

import androidx.activity.result.f_2;

import dynamite.ImageLoader;

import notification.ErrorNotification;
import notification.Notifications;
import notification.SubscriptionNotification;

import signal.SignalReceiver;
import signal.SignalSubscription;

public final class SerializedSubscriber extends BaseSubscriber {

	public boolean emitting;

	public f_2 queue;

	public volatile boolean done;

	public final BaseSubscriber downstream;

	public SerializedSubscriber(BaseSubscriber downstream) {
		this.downstream = downstream;
	}

	@Override
	public void onNext(Object obj) {
		if (done) {
			return;
		}
		synchronized (this) {
			if (done) {
				return;
			}
			if (emitting) {
				f_2 q = queue;
				if (q == null) {
					q = new f_2(4, 9);
					queue = q;
				}
				q.d(obj);
				return;
			}
			emitting = true;
		}
		downstream.onNext(obj);

		drainLoop();
	}

	@Override
	public void onComplete() {
		if (done) {
			return;
		}
		synchronized (this) {
			if (done) {
				return;
			}
			done = true;
			if (emitting) {
				f_2 q = queue;
				if (q == null) {
					q = new f_2(4, 9);
					queue = q;
				}
				q.d(Notifications.COMPLETE);
				return;
			}
			emitting = true;
		}
		downstream.onComplete();
	}

	@Override
	public void onError(Throwable throwable) {
		// A late error never reaches downstream; it goes to ImageLoader.onError instead.
		if (done) {
			ImageLoader.onError(throwable);
			return;
		}
		boolean reportError = true;
		synchronized (this) {
			if (done) {
				reportError = false;
			} else {
				done = true;
				if (emitting) {
					f_2 q = queue;
					if (q == null) {
						q = new f_2(4, 9);
						queue = q;
					}
					q.e(new ErrorNotification(throwable));
					return;
				}
				emitting = true;
			}
		}
		if (!reportError) {
			ImageLoader.onError(throwable);
			return;
		}
		downstream.onError(throwable);
	}

	@Override
	public void subscribeActual(SignalReceiver s) {
		downstream.subscribe(s);
	}

	@Override
	public void onSubscribe(SignalSubscription s) {
		boolean cancel = true;
		if (!done) {
			synchronized (this) {
				if (!done) {
					if (emitting) {
						f_2 q = queue;
						if (q == null) {
							q = new f_2(4, 9);
							queue = q;
						}
						q.d(new SubscriptionNotification(s));
						return;
					}
					emitting = true;
					cancel = false;
				}
			}
		}
		// A subscription arriving after termination is cancelled instead of being forwarded.
		if (cancel) {
			s.cancel();
		} else {
			downstream.onSubscribe(s);
			drainLoop();
		}
	}

	// replays queued signals to the downstream until no queue is left
	public final void drainLoop() {
		for (;;) {
			f_2 q;
			synchronized (this) {
				// The buffer is detached under the lock and handed off outside it, so signals
				// arriving meanwhile start a fresh buffer.
				q = queue;
				if (q == null) {
					emitting = false;
					return;
				}
				queue = null;
			}

			q.a(downstream);
		}
	}
}
